/*
 * Wires the main screen's title bar. The constructor installs the title layout on the activity,
 * setInitialization finds its three image buttons and attaches click handlers, and each click
 * posts a message code to the handler given by setHandler. setHandler must be called before any
 * button is tapped.
 */
package com.garrovio.MFPParking.widget;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;

import com.ixralor.app.R;
import com.garrovio.MFPParking.MyApplication;
import com.garrovio.MFPParking.ui.BaseActivity;
import com.garrovio.MFPParking.ui.user.LoginActivity;

public class MainTitle {
	private Handler mHandler;
	/**
	 * Message what-codes posted to the handler; the receiver tells the buttons apart by these
	 * values.
	 */
	public static final int TAG_USER_MANAGE = 10000;
	public static final int TAG_AUTO_CRUISE = 10001;
	public static final int TAG_MSG_MANAGER = 10002;
	private BaseActivity activity;
	
	private ImageButton btnUserManage;
	private ImageButton btnAutoCruise;
	private ImageButton btnMsg;

	public MainTitle(BaseActivity activity) {
		this.activity = activity;
		activity.setLayoutTitleId(R.layout.title_main);
	}

	/**
	 * Must run after the title layout is attached to the activity, since the buttons are looked up
	 * there.
	 */
	public void setInitialization(){
		setFindView();
		setListener();
	}
	public void setHandler(Handler mHandler) {
		this.mHandler = mHandler;
	}

	private void setFindView() {
		btnUserManage = (ImageButton) activity.findViewById(R.id.main_menu_ib);
		btnAutoCruise = (ImageButton) activity.findViewById(R.id.main_nav_ib);
		btnMsg = (ImageButton) activity.findViewById(R.id.main_msg_ib);
	}

	private void setListener() {
		btnUserManage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Without a logged-in user, the user button opens LoginActivity instead of
				// messaging the handler.
				if (MyApplication.user != null) {
					mHandler.sendEmptyMessage(TAG_USER_MANAGE);
				} else {
					Intent mIntent=new Intent(activity, LoginActivity.class);
					activity.startActivity(mIntent);
				}
			}
		});

		btnAutoCruise.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mHandler.sendEmptyMessage(TAG_AUTO_CRUISE);
			}
		});
		
		btnMsg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mHandler.sendEmptyMessage(TAG_MSG_MANAGER);
			}
		});
	}
}
