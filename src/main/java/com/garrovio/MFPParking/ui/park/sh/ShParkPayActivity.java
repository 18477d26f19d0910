/*
 * Shows the parking fee for one car and starts payment of it. Intent extras supply the car, the
 * park and the serial number. initData asks UserAssetsFunction to compute the fee, and the single
 * Handler receives every asynchronous reply, branching on its what code. Pressing pay goes through
 * the PaymentUi listener, which loads the member's assets; the asset reply triggers parkPay with
 * the stored amount and serial number, and order replies are handed back to PaymentUi. transAmt is
 * written by the fee reply and read by the asset reply, so the fee must arrive before a pay
 * request is sent.
 */
package com.garrovio.MFPParking.ui.park.sh;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixralor.app.R;
import com.garrovio.MFPParking.MyApplication;
import com.garrovio.MFPParking.function.UserAssetsFunction;
import com.garrovio.MFPParking.model.AssetModel;
import com.garrovio.MFPParking.model.ParkingFeeModel;
import com.garrovio.MFPParking.model.PayWxModel;
import com.garrovio.MFPParking.tool.Tool;
import com.garrovio.MFPParking.ui.BaseActivity;
import com.garrovio.MFPParking.ui.PaymentUi;
import com.garrovio.MFPParking.widget.BaseTitle;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import java.util.Date;

/**
 * 停车缴费
 * 
 */
public class ShParkPayActivity extends BaseActivity implements IWXAPIEventHandler{

	/**
	 * Intent extra keys a caller must use to start this screen; initData reads every one of them
	 * as a String.
	 */
	public static String TAG_PARK_CODE = "parkCode";
	public static String TAG_REGION_CODE = "regionCode";
	public static String TAG_IN_TIME = "inTime";
	public static String TAG_CAR_ID = "carId";
	public static String TAG_CAR_TYPE = "carType";
	public static String TAG_PARK_NAME = "parkName";
	public static String TAG_SERIA_NO = "serialNo";

	private BaseTitle baseTitle;
	private UserAssetsFunction userFunction;  //获取余额及账户信息

	private TextView tvMoney;
	private TextView tvDivider;
	private TextView tvHourValue;
	private TextView tvHourKey;
	private TextView tvMinuteValue;
	private TextView tvMinuteKey;
	private TextView tvCarId;
	private TextView tvParkName;
	private CheckBox chNotice;
	private Button btnPay;

	private LinearLayout layoutRechargeWx;//微信支付
	private LinearLayout layoutRechargeAlipay;//支付宝支付
	private CheckBox ivRechargeWxChecked;
	private CheckBox ivRechargeAlipayChecked;
	
	private PaymentUi paymentUi;//支付

	@Override
	public void setICEContentView(final Activity activity) {
		baseTitle = new BaseTitle(this, true);
		paymentUi = new PaymentUi(this);
		this.setLayoutId(R.layout.activity_sh_park_pay);
		super.setICEContentView(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Views must be bound first, because initData writes to them and initListeners attaches
		// handlers to them.
		initViews();

		initData();

		initListeners();

	}

	@SuppressLint("NewApi")
	private void initViews() {
		baseTitle.setInitialization();
		// 设置标题
		baseTitle.getTxtTitle().setText("停车缴费");

		paymentUi.setInitialization();

		tvMoney = (TextView) findViewById(R.id.tvMoney);
		tvDivider = (TextView) findViewById(R.id.tvDivider);
		tvHourValue = (TextView) findViewById(R.id.tvHourValue);
		tvHourKey = (TextView) findViewById(R.id.tvHourKey);
		tvMinuteValue = (TextView) findViewById(R.id.tvMinuteValue);
		tvMinuteKey = (TextView) findViewById(R.id.tvMinuteKey);
		tvCarId = (TextView) findViewById(R.id.tvCarId);
		tvParkName = (TextView) findViewById(R.id.tvParkName);
		chNotice = (CheckBox) findViewById(R.id.chNotice);
		layoutRechargeWx = (LinearLayout) findViewById(R.id.layoutRechargeWx);
		layoutRechargeAlipay = (LinearLayout) findViewById(R.id.layoutRechargeAlipay);
		ivRechargeWxChecked = (CheckBox) findViewById(R.id.ivRechargeWxChecked);
		ivRechargeAlipayChecked = (CheckBox) findViewById(R.id.ivRechargeAlipayChecked);
		btnPay = (Button) findViewById(R.id.btnPay);

		tvDivider.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}

	private void initData() {
		userFunction = new UserAssetsFunction();
		
		Intent intent = this.getIntent();
		
		String parkCode = intent.getStringExtra(TAG_PARK_CODE);
		String regionCode = intent.getStringExtra(TAG_REGION_CODE);
		String inTime = intent.getStringExtra(TAG_IN_TIME);
		String carId = intent.getStringExtra(TAG_CAR_ID);
		String carType = intent.getStringExtra(TAG_CAR_TYPE);
		String parkName = intent.getStringExtra(TAG_PARK_NAME);
		
		serialNo = intent.getStringExtra(TAG_SERIA_NO);
		
		tvCarId.setText(carId);
		tvParkName.setText(parkName);
		// Pay stays disabled while the fee loads; the fee reply (what 6002) enables it, and
		// unchecking the notice box disables it again.
		btnPay.setEnabled(false);
		showPrompt("加载中...");
		// 计算停车费用
		UserAssetsFunction.calcParkingFee(MyApplication.user.getMemberId(), parkCode,
				regionCode, inTime, carId, carType, mHandler);

	}

	private void initListeners() {

		// 勾选须知后才可缴费
		chNotice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							btnPay.setEnabled(true);
						} else {
							btnPay.setEnabled(false);
						}
					}
				});
		
		// Toggling both boxes keeps them mutually exclusive only if exactly one of them starts
		// checked; clicking the row that is already selected changes nothing.
		layoutRechargeWx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!ivRechargeWxChecked.isChecked()) {
					ivRechargeWxChecked.toggle();
					ivRechargeAlipayChecked.toggle();
				}
			}
		});
		layoutRechargeAlipay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!ivRechargeAlipayChecked.isChecked()) {
					ivRechargeWxChecked.toggle();
					ivRechargeAlipayChecked.toggle();
				}
			}
		});
		btnPay.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// 显示支付方式
						paymentUi.show();
						// With the WeChat box checked, only a toast is shown and no request is
						// sent; otherwise the listener's onPayAli is called directly and starts
						// the asset query.
						if (ivRechargeWxChecked.isChecked()) {
							Toast.makeText(getApplicationContext(), "暂不支持微信支付", Toast.LENGTH_SHORT).show();
						} else {
							paymentUi.mPaymentInfoListener.onPayAli();
						}
					}

				});
		paymentUi.setPaymentInfoListener(new PaymentUi.PaymentInfoListener() {

			@Override
			public void onPayWxJf() {
			}

			@Override
			public void onPayWx() {
				// 加载现金余额
				showPrompt("加载中...");
				// The reply to this query comes back on mHandler as what 3 with an AssetModel, and
				// case 3 turns it into the parkPay request.
				userFunction.queryAssetsDetails(MyApplication.user.getMemberId(),"","", "", "0",
						"10", mHandler);
			}

			@Override
			public void onPayAliJf() {
			}

			@Override
			public void onPayAli() {
				// 加载现金余额
				showPrompt("加载中...");
				userFunction.queryAssetsDetails(MyApplication.user.getMemberId(),"","", "", "0",
						"10", mHandler);
			}

			@Override
			public void onAliReturn(boolean isSign, String memo) {
				ShParkPayActivity.this.hidePrompt();
				Toast.makeText(ShParkPayActivity.this, memo,
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onWxError() {
				ShParkPayActivity.this.hidePrompt();
				Toast.makeText(ShParkPayActivity.this,
						"未安装微信无法使用微信支付", Toast.LENGTH_SHORT).show();
			}

		});

	}

	/**
	 * transAmt is null until the fee reply arrives, and case 3 sends whatever it holds at that
	 * moment; serialNo is taken from the intent in initData.
	 */
	private String transAmt; //交易金额
	private String serialNo; //订单号
	
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Codes 0, 1 and 2 are failures that hide the prompt and toast a message; 3, 27, 28
			// and 6002 carry the next step of the payment flow; any other code is ignored.
			switch (msg.what) {
			case 0: // network error
				ShParkPayActivity.this.hidePrompt();
				Toast toast = Toast.makeText(ShParkPayActivity.this,
						ShParkPayActivity.this.getResources().getString(R.string.net_error),
						Toast.LENGTH_SHORT);
				toast.show();
				break;
			case 1:// 上面情况都不是，判断为页面有报错信息
				ShParkPayActivity.this.hidePrompt();
				String showText = (String) msg.obj;
				toast = Toast.makeText(ShParkPayActivity.this, showText,
						Toast.LENGTH_SHORT);
				toast.show();
				break;
			case 2: // connect_time_out
				ShParkPayActivity.this.hidePrompt();
				toast = Toast.makeText(ShParkPayActivity.this,
						ShParkPayActivity.this.getResources().getString(R.string.connect_time_out),
						Toast.LENGTH_SHORT);
				toast.show();
				break;
			case 3: {
				AssetModel asset = (AssetModel) msg.obj;
				Date date = new Date();
				//停车缴费
				UserAssetsFunction.parkPay(MyApplication.user.getMemberId(), 
						asset.getSecurityAccountCode(), 
						asset.getAssetscode(), 
						Tool.formatToYMDHMS(date), 
						transAmt, 
						serialNo, 
						ivRechargeWxChecked.isChecked() ? "2" : "1", 
						mHandler);
				}
				break;
			case 27: {//支付宝
				// msg.obj must be the order info String, which is passed unchanged to
				// PaymentUi.payAli.
				String orderinfo = (String) msg.obj;
				paymentUi.payAli(orderinfo);

				}
				break;
				// 微信支付
			case 28: {
				// msg.obj must be a PayWxModel; this activity is passed along with it.
				PayWxModel paywx = (PayWxModel) msg.obj;
				paymentUi.payWx(paywx, ShParkPayActivity.this);
				}
				break;
			case 6002: { // 计算停车费回掉
				ShParkPayActivity.this.hidePrompt();
				// Pay is enabled here as soon as the fee is known.
				ShParkPayActivity.this.btnPay.setEnabled(true);
				ParkingFeeModel parkingFeeModel = (ParkingFeeModel) msg.obj;
				tvMoney.setText(parkingFeeModel.getParkAmt());
				transAmt = parkingFeeModel.getParkAmt();
				//停车时长
				int parkMin =Integer.parseInt(parkingFeeModel.getParkTime()); //分钟
				int hour = parkMin / 60;
				int minute = parkMin % 60;
				if (hour > 0) {
					tvHourValue.setText(hour + "");
					tvHourValue.setVisibility(View.VISIBLE);
					tvHourKey.setVisibility(View.VISIBLE);
				} else {
					tvHourValue.setVisibility(View.GONE);
					tvHourKey.setVisibility(View.GONE);
				}
				if (minute > 0) {
					tvMinuteValue.setText(minute + "");
					tvMinuteValue.setVisibility(View.VISIBLE);
					tvMinuteKey.setVisibility(View.VISIBLE);
				} else {
					tvMinuteValue.setVisibility(View.GONE);
					tvMinuteKey.setVisibility(View.GONE);
				}
				
				}
				break;
			default:
				break;
			}
		}
	};

	//微信支付
	@Override
	public void onReq(BaseReq req) {
		// Both WeChat SDK callbacks only hide the loading prompt.
		hidePrompt();
	}

	@Override
	public void onResp(BaseResp resp) {
		hidePrompt();
	}

}
