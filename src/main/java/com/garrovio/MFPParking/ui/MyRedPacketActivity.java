/*
 * Builds a screen whose title bar carries a "账单" button that opens MyBillActivity, and whose rows
 * open the reservation, VIP parking, self-pay and account recharge activities through plain
 * explicit intents without extras. setICEContentView creates the title and selects the layout.
 * onCreate then looks up the row layouts and attaches the click listeners, so initView must come
 * before any of the setOnClickListener calls.
 */
package com.garrovio.MFPParking.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixralor.app.R;
import com.garrovio.MFPParking.adapter.MyRedpacketAdapter;
import com.garrovio.MFPParking.model.DuduCouponModel;
import com.garrovio.MFPParking.widget.BaseTitle;

import java.util.List;

/**
 * @describe 我的红包
 */
public class MyRedPacketActivity extends BaseActivity{
	
	/** 标题摘要 */
	private BaseTitle baseTitle;
	/** 消息列表*/
	private ListView mRedpacketLV;
	/** 余额 */
	private TextView  mMoneyTV;
	/** 红包数目*/
	private TextView  mRedpacketNumTV;
	/**模仿的引用 Button 我的账单 */
	private Button mineBtn ;
	/**红包按钮布局*/
	private RelativeLayout redBagBtn ;
	/** 小e劵按钮布局*/
	private RelativeLayout couponBtn ;
	/**车位预约按钮布局*/
	private LinearLayout cwyyBtn;
	/** 畅停卡按钮*/
	private LinearLayout ctkBtn;
	/**自助缴费*/
	private LinearLayout zzjfBtn;
	
	/**会员充值*/
	private LinearLayout hyzzBtn;
	
   private List<DuduCouponModel> redpacketList;
  //Adapter
   private MyRedpacketAdapter mAdapter;
   
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The row fields are null until initView assigns them, so moving the listener code above
		// this call would throw NullPointerException.
		initView();
		initListener();
		// baseTitle is assigned only in setICEContentView. Its function button is fetched after
		// setInitialization and repurposed as the bill entry.
		baseTitle.setInitialization();
		baseTitle.getTxtTitle().setText(R.string.my_red_packet);
		mineBtn = baseTitle.getBtnFunction();
		// View.setBackground(Drawable) needs API level 16, and Resources.getDrawable(int) is
		// deprecated. The NewApi and deprecation annotations on onCreate silence the lint warnings
		// for these two calls.
		mineBtn.setBackground(getResources().getDrawable(R.drawable.icon_zd));
		mineBtn.setText("账单");
		mineBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				startActivity(new Intent(MyRedPacketActivity.this, MyBillActivity.class));
			}
		});
		redBagBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		couponBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		// Each navigation row starts its target activity on top of this one without finishing it,
		// so pressing back returns here.
		cwyyBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MyRedPacketActivity.this, ReservationParkActivity.class));
			}
		});
		ctkBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MyRedPacketActivity.this, VipParkActivity.class));
			}
		});
		zzjfBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MyRedPacketActivity.this, SelfPayActivity.class));
				
			}
		});
		hyzzBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MyRedPacketActivity.this, AccountRechargeActivity.class));
			}
		});
	}
	@Override
	public void onResume() {
	    super.onResume();
	}

	@Override
	public void onPause() {
	    super.onPause();
	}
	
	@Override
	public void setICEContentView(Activity activity) {
		baseTitle = new BaseTitle(this, true);
		setLayoutId(R.layout.activity_my_red_packet);
		super.setICEContentView(activity);
	}
	
	/**
	 * @title
	 * 加载布局 
	 */
	private void initView() {
		// Each cast must match the view type declared in activity_my_red_packet, or a
		// ClassCastException is thrown here. An id that is absent yields null, which fails later
		// at setOnClickListener.
		redBagBtn = (RelativeLayout)findViewById(R.id.red_rLayout);
		couponBtn = (RelativeLayout)findViewById(R.id.rl_red_packet);
		cwyyBtn = (LinearLayout)findViewById(R.id.ll_space_booking);
		ctkBtn = (LinearLayout)findViewById(R.id.ll_chang_ting_card);
		zzjfBtn = (LinearLayout)findViewById(R.id.ll_auto_pay);
		hyzzBtn = (LinearLayout)findViewById(R.id.ll_member_recharge);
	}
	
	private void initListener() {
	}
	
}
