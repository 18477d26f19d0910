/*
 * User-center screen that shows the current user's phone number, balance and avatar, and opens
 * other screens from its rows. setICEContentView creates the title bar and sets the layout;
 * onCreate then binds views, attaches this activity as click listener and loads data from
 * MyApplication.user. The balance refresh and local avatar load run elsewhere and report back
 * through mHandler by message code: 0 a service error, 1 an error text, 3 a new balance and 40 an
 * avatar bitmap.
 */
package com.garrovio.MFPParking.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixralor.app.R;
import com.ice.util.ICEPreferences;
import com.garrovio.MFPParking.MyApplication;
import com.garrovio.MFPParking.function.UserFunction;
import com.garrovio.MFPParking.tool.SdCardUtil;
import com.garrovio.MFPParking.tool.Tool;
import com.garrovio.MFPParking.ui.user.UserInfoActivity;
import com.garrovio.MFPParking.widget.BaseTitle;

public class PersonalCenterAcitity extends BaseActivity implements View.OnClickListener {

	
	private BaseTitle baseTitle;
	
	private LinearLayout mAccountRechargeLL;
	/**
	 * 我的钱包
	 */
	private LinearLayout mMyWalletLL;
	
	/**
	 * 车辆管理
	 */
	private LinearLayout mCarMngLL;
	
	/**
	 * 通行/停车记录
	 */
	private LinearLayout mCommParkLL;
	
	/**
	 * 消息中心
	 */
	private LinearLayout mMessageLL;
	
	/**
	 * 设置
	 */
	private LinearLayout mSettingLL;
	
	/**
	 * 帐户余额
	 */
	private TextView mBalanceTV;
	
	/**
	 * 用户头像
	 */
	private ImageButton mUsrAvatarIB;
	
	/**
	 * 用户手机号
	 */
	private TextView mPhoneNumTV;

	/**
	 * 车辆管理
	 */
	private LinearLayout car_mngr_ll;

	private Intent intent;
	
	//用户操作类
	private UserFunction userFunction;
	
	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage( Message msg )
		{
			
			switch ( msg.what )
			{
			
				case 0:
					Toast.makeText(PersonalCenterAcitity.this,
							MyApplication.getContext().getResources().getString(R.string.text_service_error) ,
							Toast.LENGTH_SHORT).show();
					break;
				case 1:
					String error = (String) msg.obj;
					Toast.makeText( PersonalCenterAcitity.this, error, Toast.LENGTH_SHORT ).show();
					break;
				
				// Redraws the balance from MyApplication.user, so the sender of code 3 is expected
				// to have updated that user first.
				case 3:
					mBalanceTV.setText(Tool.getMoneyToString(MyApplication.user.getMemberBalance()));
					break;
				
				case 40:
					Object o = msg.obj;
					// Only a Bitmap is shown; storing has_photo true makes updatePhoto skip the
					// local reload on later calls.
					if ( o != null && o instanceof Bitmap )
					{
						Bitmap mBitmap = ( Bitmap ) o;
						mUsrAvatarIB.setImageBitmap( mBitmap );
						ICEPreferences preferences = new ICEPreferences();
						preferences.setData( "has_photo", true );
						preferences.saveData();
					}
					break;
			
			}

		}
	};
	
	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		// Order matters: views must exist before listeners are attached, and both before initData
		// writes into them.
		super.onCreate( savedInstanceState );
		
		initViews();
		
		initListener();
		
		initData();
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}
	
	private void initViews()
	{
		// baseTitle is only created in setICEContentView, so this relies on that having run first.
		baseTitle.setInitialization();
		baseTitle.getTxtTitle().setText( R.string.user_center );
		
		mAccountRechargeLL = ( LinearLayout ) findViewById( R.id.account_recharge_ll );
		mMyWalletLL = ( LinearLayout ) findViewById( R.id.my_wallet_ll );
		mCarMngLL = ( LinearLayout ) findViewById( R.id.car_mngr_ll );
		mCommParkLL = ( LinearLayout ) findViewById( R.id.comm_park_ll );
		mMessageLL = ( LinearLayout ) findViewById( R.id.center_msg_ll );
		mSettingLL = ( LinearLayout ) findViewById( R.id.center_settings_ll );
		
		mBalanceTV = ( TextView ) findViewById( R.id.balance_tv );
		mUsrAvatarIB = ( ImageButton ) findViewById( R.id.user_avatar_ib );
		mPhoneNumTV = ( TextView ) findViewById( R.id.user_phone_tv );

		car_mngr_ll= (LinearLayout) findViewById(R.id.car_mngr_ll);
	}
	
	private void initListener()
	{
		mAccountRechargeLL.setOnClickListener( this );
		mMyWalletLL.setOnClickListener( this );
		mCarMngLL.setOnClickListener( this );
		mCommParkLL.setOnClickListener( this );
		mMessageLL.setOnClickListener( this );
		mSettingLL.setOnClickListener( this );
		mUsrAvatarIB.setOnClickListener( this );
		mMyWalletLL.setOnClickListener(this);
		car_mngr_ll.setOnClickListener(this);
	}
	
	private void initData()
	{
		// Created before moneyResume because that method may call getBalance on it.
		userFunction = new UserFunction();
		moneyResume();
		// With a user present, this resets the default avatar and requests the local photo
		// whatever has_photo holds, then shows the cached balance at once; a later code-3 message
		// replaces it.
		if ( MyApplication.user != null )
		{
			mUsrAvatarIB.setImageResource( R.drawable.icon_user_avatar_default );
			SdCardUtil.loadLocalPhoto( MyApplication.user.getMemberId(), mHandler, true );
			mPhoneNumTV.setText( MyApplication.user.getPhone() );
			mBalanceTV.setText( Tool.getMoneyToString( MyApplication.user.getMemberBalance() ) );
		}
	}

	/**
	 * Does nothing without a logged-in user. On the first call after is_login is false, it sets
	 * the flag and shows the cached phone and balance; on later calls it keeps the phone and asks
	 * the server for the balance, which arrives as message 3.
	 */
	public void moneyResume()
	{
		if ( MyApplication.user != null )
		{
			updatePhoto();
			if ( !MyApplication.is_login )
			{
				MyApplication.is_login = true;
				mPhoneNumTV.setText( MyApplication.user.getPhone() );
				mBalanceTV.setText( Tool.getMoneyToString( MyApplication.user.getMemberBalance() ) );
			}
			else
			{
				mPhoneNumTV.setText( MyApplication.user.getPhone() );
				userFunction.getBalance(MyApplication.user.getMemberId(),MyApplication.user.getToken(),mHandler);
			}
		}
	}

	private void updatePhoto()
	{
		ICEPreferences ps = new ICEPreferences();
		// has_photo defaults to false, so the local photo is requested until a code-40 message has
		// once stored true.
		boolean hasPhoto = ps.getData( "has_photo", false );
		if ( !hasPhoto )
		{
			mUsrAvatarIB.setImageResource( R.drawable.icon_user_avatar_default );
			SdCardUtil.loadLocalPhoto( MyApplication.user.getMemberId(), mHandler, true );
		}
	}
	
	@Override
	public void onClick( View v )
	{
		// Wallet, recharge, car management and settings open their own activities, the avatar
		// opens UserInfoActivity, the park record row opens MsgCenterActivity and the message row
		// only shows a Toast.
		switch ( v.getId() )
		{
			case R.id.user_avatar_ib:
				intent = new Intent( PersonalCenterAcitity.this, UserInfoActivity.class );
				startActivity( intent );
				break;
			case R.id.my_wallet_ll:
				startActivity(new Intent(PersonalCenterAcitity.this,MyWalletActivity.class));
				break;
			case R.id.account_recharge_ll:
				startActivity(new Intent(PersonalCenterAcitity.this,AccountRechargeActivity.class));
				break;
			case R.id.car_mngr_ll:
				startActivity(new Intent(PersonalCenterAcitity.this,UserCarManageActivity.class));
				break;
			case R.id.comm_park_ll:
				intent = new Intent( PersonalCenterAcitity.this, MsgCenterActivity.class );
				startActivity( intent );
				break;
			case R.id.center_msg_ll:
				Toast.makeText( PersonalCenterAcitity.this, "message center", Toast.LENGTH_SHORT ).show();
				break;
			case R.id.center_settings_ll:
				
				intent = new Intent( PersonalCenterAcitity.this, MySettingActivity.class );
				startActivity( intent );
				
				break;
		}
	}

	@Override
	public void setICEContentView( Activity arg0 )
	{
		// The title must exist before the base class builds the content, since initViews uses it
		// right after.
		baseTitle = new BaseTitle( this,true );
		setLayoutId( R.layout.activity_user_center );
		super.setICEContentView( arg0 );
	}

}
