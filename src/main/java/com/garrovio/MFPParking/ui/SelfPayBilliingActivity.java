/*
 * Shows the activity_selfpay_billing layout under a title bar reading 计费中. The title is built in
 * setICEContentView and then initialised and labelled in onCreate, after the base class setup.
 */
package com.garrovio.MFPParking.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import com.ixralor.app.R;
import com.garrovio.MFPParking.widget.BaseTitle;

public class SelfPayBilliingActivity extends BaseActivity{
	private BaseTitle title;
	private Button btnReturn;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initialization();
	}
	
	@Override
	public void setICEContentView(Activity activity) {
		title = new BaseTitle(this, true);
		setLayoutId(R.layout.activity_selfpay_billing);
		super.setICEContentView(activity);
	}
	
	private void initialization() {
		findViews();
		setOnListener();
	}
	private void findViews() {
		title.setInitialization();
		title.getTxtTitle().setText("计费中");
	}
	private void setOnListener() {
	}
}
