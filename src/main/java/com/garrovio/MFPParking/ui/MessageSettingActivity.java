/*
 * Sets up a message-settings screen with a title bar and five toggle buttons, and registers the
 * activity itself as the checked-change listener of every toggle, so one callback receives all
 * their changes. setICEContentView creates the title and selects the layout. onCreate then binds
 * the views and attaches the listeners, in that order, because the listeners are set on the fields
 * that initView fills.
 */
package com.garrovio.MFPParking.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.ixralor.app.R;
import com.garrovio.MFPParking.widget.BaseTitle;

/**
 * @describe 消息设置
 */
public class MessageSettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener{
	
	/** 标题摘要 */
	private BaseTitle mBaseTitle;
	/** 开启消息提供 */
	private ToggleButton mOpenMsgTB;
	/** 入场提醒 */
	private ToggleButton mComeInTB;
	/** 出场提醒 */
	private ToggleButton mGoOutTB;
	/** 开始计费提醒 */
	private ToggleButton mStartChargeTB;
	/** 余额不足提醒 */
	private ToggleButton mBalanceLessTB;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView dereferences mBaseTitle, which is only assigned in setICEContentView, so that
		// override has to have run before this line or the title calls throw NullPointerException.
		initView();
		initListener();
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
		mBaseTitle = new BaseTitle(this, true);
		setLayoutId(R.layout.activity_message_setting);
		super.setICEContentView(activity);
	}
	
	/**
	 * 加载布局 
	 */
	private void initView() {
		mBaseTitle.setInitialization();
		mBaseTitle.getTxtTitle().setText(R.string.msg_setting);
		
		mOpenMsgTB = (ToggleButton) findViewById(R.id.open_msg_tb);
		mComeInTB = (ToggleButton) findViewById(R.id.come_in_tb);
		mGoOutTB = (ToggleButton) findViewById(R.id.go_out_tb);
		mStartChargeTB = (ToggleButton) findViewById(R.id.start_charge_tb);
		mBalanceLessTB = (ToggleButton) findViewById(R.id.balance_less_tb);
	}
	/**
	 * 各种相应事件
	 */
	private void initListener() {
		// All five toggles share this one listener, and onCheckedChanged tells them apart by view
		// id.
		mOpenMsgTB.setOnCheckedChangeListener(this);
		mComeInTB.setOnCheckedChangeListener(this);
		mGoOutTB.setOnCheckedChangeListener(this);
		mStartChargeTB.setOnCheckedChangeListener(this);
		mBalanceLessTB.setOnCheckedChangeListener(this);
	}
	/** ToggleButton选中状态改变事件 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch(buttonView.getId()){
		case R.id.open_msg_tb:
			
			break;
		case R.id.come_in_tb:
			
			break;
		case R.id.go_out_tb:
			
			break;
		case R.id.start_charge_tb:
			
			break;
		case R.id.balance_less_tb:
			
			break;
		}
	}
}
