/*
 * Entry screen of the sharing feature that only navigates. The title bar's function button opens
 * MyAppointActivity, the share button opens ShareParkActivity and the need button opens
 * NeedParkActivity, each started with no extras.
 */
package com.garrovio.MFPParking.ui.share;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.ixralor.app.R;
import com.garrovio.MFPParking.ui.BaseActivity;
import com.garrovio.MFPParking.widget.BaseTitle;

public class ShareActivity extends BaseActivity{
	
	private BaseTitle baseTitle;
	
	private TextView tvSharePark;
	
	private TextView tvNeedPark;
	
	@Override
	public void setICEContentView(Activity activity) {
		// BaseTitle is built before the superclass sets up the layout and is only initialised in
		// initViews, after the views exist.
		baseTitle = new BaseTitle(this, true);
		setLayoutId(R.layout.activity_share);
		super.setICEContentView(activity);
		
		initViews();
		initListeners();
	}
	
	private void initViews(){
		baseTitle.setInitialization();
		baseTitle.getTxtTitle().setText("分享车位");
		// The title's function button is reused as a labelled link, with an icon drawn to the left
		// of its text.
		baseTitle.getBtnFunction().setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_user_info, 0, 0, 0);
		baseTitle.getBtnFunction().setText("我的预约");
		
		tvSharePark = (TextView) findViewById(R.id.tvSharePark);
		tvNeedPark = (TextView) findViewById(R.id.tvNeedPark);
	}
	
	private void initListeners(){
		baseTitle.getBtnFunction().setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ShareActivity.this, MyAppointActivity.class);
				startActivity(intent);
			}
		});
		
		tvSharePark.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ShareActivity.this, ShareParkActivity.class);
				startActivity(intent);
			}
		});
		
		tvNeedPark.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ShareActivity.this, NeedParkActivity.class);
				startActivity(intent);
			}
		});
	}
}
