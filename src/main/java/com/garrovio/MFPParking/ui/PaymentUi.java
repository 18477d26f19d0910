/*
 * Shows a payment-method popup and starts payments through the Alipay and WeChat SDKs. The
 * constructor registers the popup layout, and setInitialization must be called afterwards to bind
 * the views and click handlers. Taps on the two pay icons go only to the PaymentInfoListener,
 * which decides when to call payAli or payWx. payAli runs the PayTask.pay call on a new thread and
 * posts its result string to mHandler, which reports back through onAliReturn. payWx either sends
 * a PayReq built from a PayWxModel or calls onWxError when the installed WeChat is too old.
 */
package com.garrovio.MFPParking.ui;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.ixralor.app.R;
import com.ice.app.ICEActivity;
import com.ice.debug.ICELog;
import com.garrovio.MFPParking.model.PayWxModel;
import com.garrovio.MFPParking.tool.Result;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class PaymentUi
{
	private RelativeLayout rltPayment;
	private ImageView imgPayAli;
	private ImageView imgPayWx;
	private Button btnClose;

	private ICEActivity activity;

	public PaymentInfoListener mPaymentInfoListener;

	public PaymentUi( ICEActivity activity )
	{
		this.activity = activity;
		// The popup's views are looked up later through activity.findViewById, so they are
		// expected to come from this registered layout.
		activity.getLayoutPromptIds().add( R.layout.popup_pay );
	}

	public void setInitialization()
	{
		setFindView();
		setListener();
		// The popup starts hidden once its views and listeners are bound.
		rltPayment.setVisibility( View.GONE );
	}

	private void setFindView()
	{
		rltPayment = (RelativeLayout) activity.findViewById( R.id.rltPayment );
		imgPayAli = (ImageView) activity.findViewById( R.id.imgPayAli );
		imgPayWx = (ImageView) activity.findViewById( R.id.imgPayWx );
		btnClose = (Button) activity.findViewById( R.id.btnClose );
	}

	private void setListener()
	{
		btnClose.setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				rltPayment.setVisibility( View.GONE );
			}
		} );

		imgPayAli.setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				// These click handlers call the listener without a null check, so
				// setPaymentInfoListener must be called before the user can tap an icon.
				mPaymentInfoListener.onPayAli();
			}
		} );

		imgPayWx.setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				mPaymentInfoListener.onPayWx();
			}
		} );
	}

	public void show()
	{
		rltPayment.setVisibility( View.GONE );
	}

	public void setPaymentInfoListener( PaymentInfoListener mPaymentInfo )
	{
		mPaymentInfoListener = mPaymentInfo;
	}

	/**
	 * 支付宝支付接口
	 */

	private final static int RQF_PAY = 1;

	private final static int RQF_LOGIN = 2;

	private final static int RQF_CHARGE_ERROR = 3;

	/**
	 * Created on the thread that builds PaymentUi, so the result posted from payAli's worker
	 * thread is handled there, where the Toasts and listener callbacks run. Every case wraps
	 * msg.obj in a Result.
	 */
	Handler mHandler = new Handler()
	{
		public void handleMessage( Message msg )
		{
			Result resultObj = new Result( (String) msg.obj );
			switch ( msg.what )
			{
				case RQF_PAY:
					// parseResult runs before isSignOk and resultStatus are read; the error case
					// below never calls it.
					resultObj.parseResult();
					if ( mPaymentInfoListener != null )
						mPaymentInfoListener.onAliReturn( resultObj.isSignOk, resultObj.resultStatus );

					break;
				case RQF_LOGIN:
					Toast.makeText( activity, resultObj.getResult(), Toast.LENGTH_SHORT ).show();
					break;
				// Sent only when pay threw, so the result string is still empty; the listener gets
				// status true plus an unparsed resultStatus, and a network-error Toast is shown.
				case RQF_CHARGE_ERROR:
					if ( mPaymentInfoListener != null )
						mPaymentInfoListener.onAliReturn( true, resultObj.resultStatus );

					Toast.makeText( activity, "充值出错，请检查网络!", Toast.LENGTH_SHORT ).show();
					break;
				default:
					break;
			}
		}
	};

	public void payAli( final String orderinfo )
	{
		new Thread()
		{
			public void run()
			{
				// 创建支付请求对象
				PayTask alipay = new PayTask( activity );
				ICELog.e( "asdasd", orderinfo );
				// Stays RQF_PAY unless pay throws, in which case it becomes RQF_CHARGE_ERROR and
				// result stays "".
				int msgwhat = RQF_PAY;
				String result = "";
				try
				{
					result = alipay.pay( orderinfo );
				}
				catch ( Exception e )
				{
					msgwhat = RQF_CHARGE_ERROR;
				}
				Log.e( "111", "result = " + result );
				// 构造Message对象
				Message msg = new Message();
				msg.what = msgwhat;
				msg.obj = result;
				// 发送消息给Handler
				mHandler.sendMessage( msg );
			}
		}.start();
	}

	/**
	 * 微信支付接口
	 */
	public void payWx( PayWxModel wx, IWXAPIEventHandler mIWXAPIEventHandler )
	{
		// 获取IWXAPI的实例
		IWXAPI msgApi = WXAPIFactory.createWXAPI( activity, wx.getAppId(), false );

		// 将应用ID注册到微信
		msgApi.registerApp( wx.getAppId() );
		// Passes the activity's current intent to the supplied event handler.
		msgApi.handleIntent( activity.getIntent(), mIWXAPIEventHandler );
		// 安装微信最低版本判断
		boolean wxStatus = ( msgApi.getWXAppSupportAPI() >= 0x22000001 );
		if ( ! wxStatus )
		{
			if ( mPaymentInfoListener != null )
				mPaymentInfoListener.onWxError();
		}
		else
		{
			ICELog.e( "asdasd", "]]]" + wxStatus );
			// 构造微信支付请求
			PayReq req = new PayReq();
			req.appId = wx.getAppId();
			// 商家号
			req.partnerId = wx.getPartnerId();
			// 预支付订单号
			req.prepayId = wx.getPrepayId();
			// 随机字符串
			req.nonceStr = wx.getNonceStr();
			req.timeStamp = wx.getTimeStamp();
			// 订单详情扩展字段
			req.packageValue = wx.getPackages();
			req.sign = wx.getSign();

			ICELog.e( "微信", "wx.getAppId():" + wx.getAppId() );
			ICELog.e( "微信", "wx.getPartnerId():" + wx.getPartnerId() );
			ICELog.e( "微信", "wx.getPrepayId():" + wx.getPrepayId() );
			ICELog.e( "微信", "wx.getNonceStr():" + wx.getNonceStr() );
			ICELog.e( "微信", "wx.getTimeStamp():" + wx.getTimeStamp() );
			ICELog.e( "微信", "wx.getPackages():" + wx.getPackages() );
			ICELog.e( "微信", "wx.getSign():" + wx.getSign() );
			// The payment outcome is not returned here; it comes later through the WeChat event
			// handling.
			msgApi.sendReq( req );
		}

	}

	/**
	 * In this class, onAliReturn gets the sign check, or true on error, plus the result status.
	 * onPayAli and onPayWx come from the icon taps and onWxError from payWx.
	 */
	public interface PaymentInfoListener
	{
		void onAliReturn( boolean status, String msg );

		void onPayAliJf();

		void onPayAli();

		void onPayWxJf();

		void onPayWx();

		void onWxError();
	}

}
