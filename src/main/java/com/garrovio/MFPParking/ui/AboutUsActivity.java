/*
 * Shows an about screen with a title, the app version and, in debug builds only, an internal test
 * version. setICEContentView creates the title bar and chooses the layout. onCreate then looks up
 * the views and fills them in. It also attaches a hidden tap counter to the version label, which
 * opens the connection settings screen.
 */
package com.garrovio.MFPParking.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixralor.app.R;
import com.ice.debug.ICEDebug;
import com.garrovio.MFPParking.MyApplication;
import com.garrovio.MFPParking.model.UserModel;
import com.garrovio.MFPParking.ui.user.ConnParaSettingActivity;
import com.garrovio.MFPParking.widget.BaseTitle;

/**
 * 关于我们
 *
 */
public class AboutUsActivity extends BaseActivity{

	private ImageView mAppIconIV;
	private TextView txtRelease;
	private TextView txtTestRelease;

	UserModel user = MyApplication.user;
	private BaseTitle titleUi;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initialization();
	}

	
	
	private void initialization(){
		findViews();
		setOnListener();
		
		titleUi.setInitialization();
		titleUi.getTxtTitle().setText("关于我们");

		txtRelease.setText("Android版v" + MyApplication.getVersionString());

	}
	
	private void findViews(){
		this.mAppIconIV = (ImageView)this.findViewById(R.id.app_icon_iv);
		this.txtRelease = (TextView)this.findViewById(R.id.txtRelease);
		this.txtTestRelease = (TextView)this.findViewById(R.id.txtTestRelease);
		
		//判断是否是调试版本，调试版本显示内部版本号，否则隐藏内部版本号。
		if (ICEDebug.isDebug()) {
			this.txtTestRelease.setText("内部版本号：" + MyApplication.getTestVersion());
		} else {
			this.txtTestRelease.setVisibility(View.GONE);
		}
	}
	
	private void setOnListener(){
		this.txtRelease.setOnClickListener(new View.OnClickListener() {
			
			// The count lives in the listener object, so it is kept for as long as the activity
			// exists and is never reset.
			private int showsetcount;
			@Override
			public void onClick(View v) {
				this.showsetcount++;
				// Taps one to five do nothing; the sixth tap and every tap after it each start the
				// settings screen again.
				if(this.showsetcount > 5){
					AboutUsActivity.this.startActivity(new Intent(AboutUsActivity.this, ConnParaSettingActivity.class));
				}
			}
		});
	}
	
	
	@Override
	public void setICEContentView(Activity activity) {
		// The title bar is built before the layout is applied, because initialization later calls
		// into it.
		titleUi = new BaseTitle(this, true);
		setLayoutId(R.layout.activity_about_us);

		super.setICEContentView(activity);
	}

}
