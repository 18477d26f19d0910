/*
 * Shows the customer-service screen. The title's function button opens the usage-help screen, and
 * tapping the phone icon asks for confirmation before dialing the service line. setICEContentView
 * creates baseTitle and the layout. initialization then configures both, so it must run after the
 * title exists.
 */
package com.garrovio.MFPParking.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ixralor.app.R;
import com.garrovio.MFPParking.widget.AlertDialog;
import com.garrovio.MFPParking.widget.BaseTitle;

/**
 * 
 * @Description: 联系客服
 */
public class ContactServiceActivity extends BaseActivity {
	
	private BaseTitle baseTitle;
	private	ImageView iv_csphone;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initialization();
	}
	
	/** 初始化界面数据 **/
	private void initialization() {
		// baseTitle is assigned in setICEContentView; initialization uses it and so depends on
		// that having run.
		baseTitle.setInitialization();
		baseTitle.getTxtTitle().setText("联系客服");
		baseTitle.getBtnFunction().setText("使用帮助");
		baseTitle.getBtnFunction().setTextColor(getResources().getColor(R.color.btn_orange));
		baseTitle.getBtnFunction().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(ContactServiceActivity.this,UseHelpActivity.class));
			}
		});
		iv_csphone=(ImageView)findViewById(R.id.iv_csphone);
		iv_csphone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog(ContactServiceActivity.this).builder()
				.setMsg("确定拨打客服电话：400-0000-000吗？")
				.setPositiveButton("确定", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// ACTION_CALL dials straight away rather than opening the dialer, which
						// requires Android's CALL_PHONE permission.
						Intent intent=new Intent(Intent.ACTION_CALL,Uri.parse("tel:" +"400-0000-000"));
						startActivity(intent);
					}
				}).setNegativeButton("取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				}).show();
			}
		});
	}
	
	/** 设置布局 */
	@Override
	public void setICEContentView(Activity activity) {
		// Title helper created before the base class builds the content view from the layout id.
		baseTitle = new BaseTitle(this, true);
		setLayoutId(R.layout.activity_contactservice);	
		super.setICEContentView(activity);
	}
	
	
}
