/*
 * Acts as a loading step for roadside parking. On creation it sets the title and, if a user is
 * logged in, asks UserAssetsFunction for that user's parking time, passing mHandler to receive the
 * reply. mHandler then picks the next screen from the reply and closes this activity in every case
 * it handles, so the page does not stay on the back stack. An order count above zero opens
 * RoadsideTimeActivity with the order details as extras. No order, or the no-area error text,
 * opens RoadsidePayActivity instead.
 */
package com.garrovio.MFPParking.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ixralor.app.R;
import com.garrovio.MFPParking.MyApplication;
import com.garrovio.MFPParking.function.UserAssetsFunction;
import com.garrovio.MFPParking.model.RoadsideModel;
import com.garrovio.MFPParking.widget.BaseTitle;

/**
 * 路边停车过渡页面
 * 
 */
public class RoadsideTransitionActivity extends BaseActivity {

	private BaseTitle titleUi;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// titleUi is only assigned in setICEContentView, so that must have run before this call,
		// or the title calls throw NullPointerException.
		initialization();
	}

	private void initialization() {
		titleUi.setInitialization();
		titleUi.getTxtTitle().setText("路边停车");

		// With no logged-in user no query is sent, so no reply arrives and the page stays open
		// showing only the title.
		if (MyApplication.user != null) {
			showPrompt("加载中...");
			UserAssetsFunction.queryParkRestTime(
					MyApplication.user.getMemberId(),
					MyApplication.user.getPhone(), mHandler);
		}
	}

	@Override
	public void setICEContentView(Activity activity) {
		titleUi = new BaseTitle(this, true);
		setLayoutId(R.layout.activity_roadside_transition);
		super.setICEContentView(activity);
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:// 服务异常
				Toast.makeText(
						RoadsideTransitionActivity.this,
						MyApplication.getContext().getResources()
								.getString(R.string.text_service_error),
						Toast.LENGTH_SHORT).show();
				finish();
				break;
			case 1:// 错误信息
				String error = (String) msg.obj;
				// This exact error text means no order area exists, and it is handled like an
				// empty result: the user goes to the pay screen instead of seeing a toast.
				if ("没有对应的订单区域信息！".equals(error)) {
					Intent itIntent = new Intent(RoadsideTransitionActivity.this,
							RoadsidePayActivity.class);
					startActivity(itIntent);
					finish();
				} else {
					Toast.makeText(RoadsideTransitionActivity.this, error,
							Toast.LENGTH_SHORT).show();
					finish();
				}
				break;
			case 2:
				finish();
				break;
			case 4010:// 获取订单信息的返回的结果
				RoadsideModel tmp=(RoadsideModel) msg.obj;
				if (tmp.getResultCount() >0) {
					Intent intent = new Intent(RoadsideTransitionActivity.this,
							RoadsideTimeActivity.class);
					intent.putExtra("time_sum", Float.valueOf(tmp.getSumTime()));
					// A positive time is passed through as time_sy. Otherwise its magnitude is
					// passed and timeout is set to "1", so -15 gives time_sy 15 with the timeout
					// flag; zero also takes this branch.
					if(tmp.getTime() > 0){
						intent.putExtra("time_sy", tmp.getTime());
					}else{
						intent.putExtra("time_sy", -tmp.getTime());
						intent.putExtra("timeout", "1");
					}
					intent.putExtra("auto", tmp.getAuto());
					// Keeps only the last four characters of the number, e.g. A123456 becomes
					// 3456. Values of four characters or fewer pass unchanged.
					if(tmp.getNo().toString().length() > 4){
						intent.putExtra("no", tmp.getNo().toString().substring(tmp.getNo().toString().length()-4, tmp.getNo().toString().length() ));
					}else{
						intent.putExtra("no", tmp.getNo().toString());
					}
					intent.putExtra("carno", tmp.getCarno());
					intent.putExtra("money_pay", new StringBuilder()
							.append(tmp.getMoney()).toString());
					// The balance comes from the cached MyApplication.user rather than from this
					// reply, with the 元 unit appended.
					intent.putExtra("money_user", new StringBuilder()
							.append(MyApplication.user.getMemberBalance())
							.append("元").toString());
					intent.putExtra("fromwhich", "1");
					intent.putExtra("region_name", tmp.getRoadno()); //区域名称
					startActivity(intent);
					finish();
				} else {
					Intent itIntent = new Intent(RoadsideTransitionActivity.this,
							RoadsidePayActivity.class);
					startActivity(itIntent);
					finish();
				}
				break;
			}
		}
	};
	
}
