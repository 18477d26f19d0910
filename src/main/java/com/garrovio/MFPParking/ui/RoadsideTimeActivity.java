/*
 * Shows one roadside parking booking from values passed in the launching intent, and runs up to
 * three timers on the same handler: a countdown of the remaining parked time, a 12-second
 * countdown on the cancel button that then submits the booking, and an upward overtime count. Each
 * timer is a Runnable that reposts itself every second and sends a message code that handleMessage
 * turns into a display update or a state change. The handler also receives the replies of the
 * server calls made with it, and error replies close the screen. removeRunners must run before
 * finishing so no timer keeps posting.
 */
package com.garrovio.MFPParking.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.ixralor.app.R;
import com.ice.debug.ICELog;
import com.garrovio.MFPParking.MyApplication;
import com.garrovio.MFPParking.function.UserAssetsFunction;
import com.garrovio.MFPParking.function.UserFunction;
import com.garrovio.MFPParking.libs.map.LocationFunction;
import com.garrovio.MFPParking.widget.BaseTitle;

public class RoadsideTimeActivity extends BaseActivity {
	private TextView txtCarno, txtNo, txtTime, txtPayMoney,tv_yuyueshijian;
	private ImageView imgAutoPay;
	private Button btnPay, btnParkComplete, btnStopAutoPay;
	private LinearLayout llAutoPayTip, llBottom;
	private TextView tvTellUserTime;
	private Runnable myRunner, secondsRunner, increaseRunner;
	private Button btnYesDesign, btnCancleDesign;
	private TextView txtRoadLocation;
	/**
	 * iSumTime is the whole-second total; iTime is the remaining seconds, falling back to the
	 * total.
	 */
	private int iSumTime, iTime;
	/**
	 * countDownTime is the seconds left on the cancel button; countDownFromSeconds is the value
	 * drawn by showTimeSeconds, counting down or up; middleVari is scratch space for formatting.
	 */
	private int countDownTime = 12, countDownFromSeconds,middleVari;
	private String fromWhich;
	private float mySumTime;
	private String buyMoney, car_no, seat_no, auto;
	private BaseTitle titleUi;
	/**
	 * ifUpToServer stays true until a booking succeeds; isFinish asks the success reply to close
	 * the screen; isKeyboardBackAble gates the hardware back key.
	 */
	private boolean ifUpToServer = true;
	private boolean isFinish = false;
	private boolean isKeyboardBackAble = false;
	/**
	 * "1" puts the screen into overtime mode; stays empty when the extra is absent.
	 */
	private String timeout = "";
	private String Longitude = "";
	private String Latitude = "";
	@Override
	public void setICEContentView(Activity context) {
		titleUi = new BaseTitle(this, true);
		setLayoutId(R.layout.activity_roadside_time);
		super.setICEContentView(context);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initialization();
	}

	private void initialization() {
		titleUi.setInitialization();
		titleUi.getTxtTitle().setText("路边停车");
		findViews();
		setOnListener();
		// 获取传递过来的值
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		mySumTime = bundle.getFloat("time_sum");
		auto = bundle.getString("auto");
		buyMoney = bundle.getString("money_pay");
		txtNo.setText(bundle.getString("no"));
		seat_no = bundle.getString("no");
		car_no = bundle.getString("carno");
		txtCarno.setText(bundle.getString("carno"));
		txtPayMoney.setText(bundle.getString("money_pay") + "元");
		fromWhich = bundle.getString("fromwhich");
		// Truncates the float total, e.g. 3600.0 becomes 3600.
		iSumTime = (int) mySumTime;
		if(bundle.getString("timeout") != null) {
			timeout = bundle.getString("timeout");
		}
		
        txtRoadLocation.setText(bundle.getString("region_name"));
		
		// getInt returns 0 both for an explicit zero and for a missing extra, and either way the
		// full total is used.
		if(0 == bundle.getInt("time_sy")) {
			iTime = iSumTime;
		} else {
			iTime = bundle.getInt("time_sy");
		}
		ICELog.e("1111111111111", "mysuntime = " + mySumTime + ", itime = " + iTime);
		countDownFromSeconds = iTime;
		// Float division, so 5400 seconds shows as "1.5小时".
		tvTellUserTime.setText(mySumTime/3600 + "小时");
		showTimeSeconds();
		if ("1".equals(auto)) {
			imgAutoPay.setImageResource(R.drawable.img_payment_xz_false);
			llAutoPayTip.setVisibility(View.GONE);
		} else {
			imgAutoPay.setImageResource(R.drawable.img_payment_xz_true);
			llAutoPayTip.setVisibility(View.VISIBLE);
		}
		// run() reposts itself one second later and then sends its message, so calling run()
		// directly gives an immediate first tick and a tick every second after. When not started
		// here, the booking success reply starts it.
		if (myRunner == null) {
			myRunner = new Runnable() {
				@Override
				public void run() {
					mHandler.postDelayed(this, 1000);
					mHandler.sendEmptyMessage(1000000);
				}
			};
			if ("1".equals(fromWhich)&&"".equals(timeout)) { // 表示从【我的预订】界面过来
				myRunner.run();
			}
		}

		// Drives the cancel-button countdown, started only when fromWhich is "0".
		if (secondsRunner == null) {
			secondsRunner = new Runnable() {
				@Override
				public void run() {
					mHandler.postDelayed(this, 1000);
					mHandler.sendEmptyMessage(9000);
				}
			};
			if ("0".equals(fromWhich)) {
				secondsRunner.run();
			}
		}
		if("1".equals(fromWhich)){
			llBottom.setVisibility(View.GONE);
			btnParkComplete.setVisibility(View.VISIBLE);
			isKeyboardBackAble = true;
		}
		// Overtime mode counts upward from the starting value instead of down.
		if("1".equals(timeout)) {
			increaseRunner = new Runnable() {
				@Override
				public void run() {
					mHandler.postDelayed(this, 1000);
					mHandler.sendEmptyMessage(9999);
				}
			};
			txtTime.setTextColor(getResources().getColor(R.color.common_red));
			tv_yuyueshijian.setText("超时时长");
			tv_yuyueshijian.setTextColor(getResources().getColor(R.color.common_red));
			increaseRunner.run();
		}
		getLonAndLat();
	}
	int  tmp ;
	float tt;
	/**
	 * Builds each coordinate as its integer part followed by the fractional digits, with no
	 * decimal point. The padding loop grows tmpStr and i together, so for 120.5 the fraction "5"
	 * gets three zeros and Longitude becomes "1205000". The purchase calls send the strings built
	 * here at startup.
	 */
	private void getLonAndLat() {
		AMapLocation loc = LocationFunction.getInstance().getLocation();
		tmp = (int) loc.getLongitude();
		tt = (float)(loc.getLongitude() - tmp);
		tmpStr = (tt+"").replace("0.", "");
		for(i=0;i<6-tmpStr.length();i++){
			tmpStr+="0";
		}
		Longitude = tmp + tmpStr;
		
		tmp = (int) loc.getLatitude();
		tt = (float)(loc.getLatitude() - tmp);
		tmpStr = (tt+"").replace("0.", "");
		for(i=0;i<6-tmpStr.length();i++){
			tmpStr+="0";
		}
		Latitude = tmp + tmpStr;
	    ICELog.e("!!!!!!!!!!!!!!!!!",Longitude + "*******" + Latitude );
	    ICELog.e("###############","loc.getLongitude() = " + loc.getLongitude() + ",  loc.getLatitude() = "
	    								+ loc.getLatitude());
    }
	/**
	 * Shared scratch fields used only by getLonAndLat; their initializers run before onCreate.
	 */
	String tmpStr = "";
	int i = 0;
	private void findViews() {
		txtNo = (TextView) findViewById(R.id.txtNo);
		txtCarno = (TextView) findViewById(R.id.txtCarno);
		txtTime = (TextView) findViewById(R.id.txtTime);
		txtPayMoney = (TextView) findViewById(R.id.txtPayMoney);

		imgAutoPay = (ImageView) findViewById(R.id.imgAutoPay);
		btnPay = (Button) findViewById(R.id.btnPay);
		btnParkComplete = (Button) findViewById(R.id.btnParkComplete);

		llAutoPayTip = (LinearLayout) findViewById(R.id.llAutoPayTip);
		btnStopAutoPay = (Button) findViewById(R.id.btnStopAutoPay);
		tvTellUserTime = (TextView) findViewById(R.id.tvTellUserTime);

		btnCancleDesign = (Button) findViewById(R.id.btnCancleDesign);
		btnYesDesign = (Button) findViewById(R.id.btnYesDesign);

		llBottom = (LinearLayout) findViewById(R.id.llBottom);
		
		txtRoadLocation = (TextView) findViewById(R.id.txtRoadLocation);
		tv_yuyueshijian = (TextView) findViewById(R.id.tv_yuyueshijian);
	}

	private void setOnListener() {
		// Flips auto, where "1" shows the unselected image, and then sends the new value to the
		// server; the reply arrives on mHandler.
		imgAutoPay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ("1".equals(auto)) {
					auto = "0";
					imgAutoPay.setImageResource(R.drawable.img_payment_xz_true);
				} else {
					auto = "1";
					imgAutoPay.setImageResource(R.drawable.img_payment_xz_false);
				}
				showPrompt("设置中...");
				UserFunction user = new UserFunction();
				user.payRoadsideAuto(MyApplication.user.getMemberId(),
						MyApplication.user.getToken(), txtCarno.getText()
								.toString(), MyApplication.user.getPhone(),
						auto, mHandler);
			}
		});
		// Hands the shown seat and car numbers to the payment screen and closes this one.
		btnPay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent itIntent = new Intent(RoadsideTimeActivity.this,
						RoadsidePayActivity.class);
				itIntent.putExtra("no", txtNo.getText().toString());
				itIntent.putExtra("carno", txtCarno.getText().toString());
				startActivity(itIntent);
				finish();
			}
		});
		btnParkComplete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
			}
		});
		btnStopAutoPay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
			}
		});
		// Stops the countdown and closes with no server call.
		btnCancleDesign.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mHandler.removeCallbacks(secondsRunner);
				btnCancleDesign.setText("已取消");
				Toast.makeText(getApplicationContext(), "您已成功取消预约", Toast.LENGTH_SHORT).show();
				finish();
			}
		});
		// Confirms at once. The minutes argument is float division turned into a string, e.g. 3600
		// gives "60.0".
		btnYesDesign.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mHandler.removeCallbacks(secondsRunner);
				showPrompt("加载中...");
				UserAssetsFunction.buyParkTimeMins(
						Longitude, 
						Latitude, 
						seat_no, 
						car_no, 
						buyMoney,
						mySumTime / 60 + "", mHandler);
			}
		});
		titleUi.getImgReturn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (ifUpToServer && "0".equals(fromWhich)) { // 只有当确认订单的情况下才需要执行以下语句
					mHandler.removeCallbacks(secondsRunner);
					LocationFunction.getInstance().getLocation();
					showPrompt("加载中...");
					// Makes the success reply close the screen instead of starting the parking
					// countdown.
					isFinish = true;
					ICELog.e("122222222222222222222222222",Longitude + "*******" + Latitude );
					UserAssetsFunction.buyParkTimeMins(
							Longitude, 
							Latitude, 
							seat_no, 
							car_no, 
							buyMoney,
							mySumTime / 60 + "", mHandler);
				} else {
					// Already booked or opened from the booking list, so the screen just stops its
					// timers and closes.
					removeRunners();
					finish();
				}
			}
		});
	}

	/**
	 * Gets every timer tick and server reply; message codes pick the branch.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 9999: // 超时计时
				showTimeSeconds();
				countDownFromSeconds++;
				break;
			case 1000000: // 停车时长倒计时，结束后转为超时计时
				// iTime is only assigned during initialization, so this branch depends on the
				// starting value, not on the ticking count.
				if (iTime <= 0) { // 已经是超时状态了
					Toast.makeText(RoadsideTimeActivity.this, "停车时长已使用完！", Toast.LENGTH_SHORT).show();
					mHandler.removeCallbacks(myRunner);
					removeRunners();
					finish();
				} else {
					showTimeSeconds();
				}
				countDownFromSeconds --;
				// Example: starting from 2, ticks show 2 and then 1, the count reaches 0, and the
				// screen switches to overtime, whose first tick shows 0 and then counts 1, 2 and
				// so on.
				if(countDownFromSeconds <= 0) {
					removeRunners();
					increaseRunner = new Runnable() {
						@Override
						public void run() {
							mHandler.postDelayed(this, 1000);
							mHandler.sendEmptyMessage(9999);
						}
					};
					txtTime.setTextColor(getResources().getColor(R.color.common_red));
					tv_yuyueshijian.setText("超时时长");
					tv_yuyueshijian.setTextColor(getResources().getColor(R.color.common_red));
					increaseRunner.run();
				}
				break;
			case 9000: // 取消按钮倒计时，结束后自动提交预约
				// Ticks show 12 down to 1, and the thirteenth tick, about 12 seconds after the
				// start, submits the booking.
				if (countDownTime > 0) {
					btnCancleDesign.setText("取消(" + countDownTime + "秒)");
					countDownTime--;
				} else {
					// Removing the callback stops the loop, so the purchase is sent only once.
					mHandler.removeCallbacks(secondsRunner);
					LocationFunction.getInstance().getLocation();
					showPrompt("加载中...");
					ICELog.e("3333333333333333333333",Longitude + "*******" + Latitude );
					UserAssetsFunction.buyParkTimeMins(
							Longitude, 
							Latitude,
							seat_no, 
							car_no, 
							buyMoney,
							mySumTime / 60 + "", mHandler);
				}
				break;
			// Error replies reset isFinish, stop all timers and close.
			case 0: // 服务错误
				hidePrompt();
				isFinish = false;
				Toast.makeText(RoadsideTimeActivity.this,
						MyApplication.getContext().getResources().getString(R.string.text_service_error),
						Toast.LENGTH_SHORT).show();
				removeRunners();
				finish();
				break;
			case 1: // 请求返回错误信息
				hidePrompt();
				isFinish = false;
				String error = (String) msg.obj;
				Toast.makeText(RoadsideTimeActivity.this, error,
						Toast.LENGTH_SHORT).show();
				removeRunners();
				finish();
				break;
			case 2: // 网络超时
				hidePrompt();
				isFinish = false;
				Toast.makeText(RoadsideTimeActivity.this, "网络超时!!!",
						Toast.LENGTH_SHORT).show();
				removeRunners();
				finish();
				break;
			case 4009: // 预定成功
				hidePrompt();
				llBottom.setVisibility(View.GONE);
				btnParkComplete.setVisibility(View.VISIBLE);
				if ("0".equals(auto)) // 开启自动续费时显示取消自动续费按钮
					btnStopAutoPay.setVisibility(View.VISIBLE);
				// Clearing ifUpToServer makes the title back button just close from now on.
				ifUpToServer = false;
				isKeyboardBackAble = true; // 预定成功才可以响应手机键盘的返回按钮
				Toast.makeText(getApplicationContext(), "您已成功提交预约",
						Toast.LENGTH_SHORT).show();

				if(isFinish) {
					removeRunners();
					finish();
				} else {
					// myRunner was created during initialization, so it is never null here.
					myRunner.run();
				}
				break;
			case 58: // 取消自动续费
				hidePrompt();
				llAutoPayTip.setVisibility(View.GONE);
				btnStopAutoPay.setVisibility(View.GONE);
				Toast.makeText(getApplicationContext(), "您已成功取消自动续费！",
						Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Before a booking succeeds, or outside the booking-list flow, the key falls through to
		// the default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK && isKeyboardBackAble){
			removeRunners();
			finish();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	
	/**
	 * increaseRunner exists only once overtime has started, hence the null checks; removeCallbacks
	 * drops pending reposts so each loop ends.
	 */
	private void removeRunners() {
		if(increaseRunner != null)
			mHandler.removeCallbacks(increaseRunner);
		if(myRunner != null)
			mHandler.removeCallbacks(myRunner);
		if(secondsRunner != null)
			mHandler.removeCallbacks(secondsRunner);
	}
	
	/**
	 * Formats iTime as minutes and seconds without capping the minutes, e.g. 125 gives "02:05" and
	 * 3725 gives "62:05".
	 */
	private void showTime(){
		if (iTime >= 60) {
			// 取分钟数，如果不足10要补0占位，保持两位
			String st;
			if (iTime / 60 > 9) {
				st = iTime / 60 + "";
			} else {
				st = "0" + iTime / 60;
			}
			// 取秒数，如果不足10要补0占位，保持两位
			st += ":" + (iTime % 60 > 9 ? (iTime % 60 + ""): ("0" + iTime % 60));
			txtTime.setText(st);
		} else {
			txtTime.setText("00:" + (iTime > 9 ? iTime : ("0" + iTime)));
		}
	}
	
	/**
	 * Examples: 3725 gives "01:02:05", 125 gives "00:02:05" and 7 gives "00:00:07".
	 */
	private void showTimeSeconds() { // 显示时、分、秒
		if(countDownFromSeconds >= 3600) {
			// 取小时数，如果不足10要补0占位，保持两位
			String st;
			if (countDownFromSeconds / 3600 > 9) {
				st = countDownFromSeconds / 3600 + "";
			} else {
				st = "0" + countDownFromSeconds / 3600;
			}
			// 取分钟数，如果不足10要补0占位，保持两位
			middleVari = countDownFromSeconds % 3600;
			st += ":" + (middleVari / 60 > 9 ? (middleVari / 60 + ""): ("0" + middleVari / 60));
			// 取秒钟数，如果不足10要补0占位，保持两位
			middleVari = countDownFromSeconds % 3600;
			st += ":" +	(middleVari % 60 > 9 ? (middleVari % 60 + ""): ("0" + middleVari % 60));
			txtTime.setText(st);
		} else if(countDownFromSeconds >= 60) {
			// 取分钟数，如果不足10要补0占位，保持两位
			String st;
			if (countDownFromSeconds / 60 > 9) {
				st = countDownFromSeconds / 60 + "";
			} else {
				st = "0" + countDownFromSeconds / 60;
			}
			// 取秒钟数，如果不足10要补0占位，保持两位
			st += ":" + (countDownFromSeconds % 60 > 9 ? (countDownFromSeconds % 60 + ""): ("0" + countDownFromSeconds % 60));
			txtTime.setText("00:" + st);
		} else {
			txtTime.setText("00:00:" + (countDownFromSeconds > 9 ? countDownFromSeconds : ("0" + countDownFromSeconds)));
		}
	}
}
