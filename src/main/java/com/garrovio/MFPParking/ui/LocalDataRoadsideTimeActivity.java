/*
 * Shows a running roadside-parking session. initialization() reads the session number, plate, paid
 * amount, hour total and auto-pay flag from the launching Intent's extras, fills the views, and
 * starts two self-reposting Runnables on mHandler. secondsRunner ticks every second through
 * message 9000 for a 12-second cancel window; when that window ends it stops itself and starts
 * myRunner. myRunner ticks every minute through message 100000, counts the remaining minutes down
 * and closes the screen at zero. Tapping the auto-pay image toggles auto and sends it with
 * mHandler through UserFunction.payRoadsideAuto.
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

import com.ixralor.app.R;
import com.garrovio.MFPParking.MyApplication;
import com.garrovio.MFPParking.function.UserFunction;
import com.garrovio.MFPParking.widget.BaseTitle;
import com.garrovio.MFPParking.widget.FlyTableView;

/**
 * UI显示路边停车时间
 * 
 * @class LocalDataRoadsideTimeActivity
 * 
 */
public class LocalDataRoadsideTimeActivity extends BaseActivity {

	/**
	 * =================================================<br>
	 * 类属性
	 * =================================================
	 */
	private BaseTitle titleUi;

	private TextView txtNo, txtCarno, txtTime, txtPayMoney, tvTellUserTime;
	private ImageView imgAutoPay;
	private Button btnPay, btnCancleDesign, btnStopAutoPay;

	private FlyTableView flyTableView;

	/**
	 * Remaining whole minutes; starts equal to iSumTime and drops by one on each minute tick.
	 */
	private int iTime;
	/**
	 * Total minutes bought, passed as the fixed bound to flyTableView.setData alongside iTime.
	 */
	private int iSumTime;

	private float mySumTime;

	private String buyMoney;
	private String auto;

	private UserFunction userFunction;
	private Runnable myRunner;
	private Runnable secondsRunner;
	/**
	 * Seconds left in the cancel window; case 9000 shows the value and then decrements it, so the
	 * button reads 12 down to 1 and the window closes on the thirteenth tick.
	 */
	private int countDownTime = 12;// 默认12秒内取消预约
	// 这个主要是为了判定是预约时间还是剩余时间
	private boolean isUp = true;

	private String fromWhich;

	private LinearLayout llAutoPayTip;

	/**
	 * =================================================<br>
	 * 主线程
	 * =================================================
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initialization();
	}

	/**
	 * =================================================<br>
	 * 方法
	 * =================================================
	 */

	/**
	 * 初始化
	 */
	private void initialization() {

		titleUi.setInitialization();

		titleUi.getTxtTitle().setText("自助路边停车");

		findViews();
		setOnListener();

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();

		mySumTime = bundle.getFloat("time_sum");

		auto = bundle.getString("auto");

		buyMoney = bundle.getString("money_pay");

		txtNo.setText(bundle.getString("no"));
		txtCarno.setText(bundle.getString("carno"));

		txtPayMoney.setText(bundle.getString("money_pay") + "元");

		// 更改路内剩余时间统计为，转成整分钟，最后一部分则没有进度
		iSumTime = (int) (mySumTime * 60);
		// The hour total is converted to minutes and truncated, e.g. 1.5 h gives 90, while 0.51 h
		// gives 30 (30.6 cut down); iTime starts at that full amount.
		iTime = iSumTime;

		tvTellUserTime.setText(mySumTime + "小时");

		showTime();

		// auto "1" shows the false image and hides the tip; any other value, null included, shows
		// the true image and the tip, the same mapping the click listener uses.
		if ("1".equals(auto)) {
			imgAutoPay.setImageResource(R.drawable.img_payment_xz_false);
			llAutoPayTip.setVisibility(View.GONE);
		} else {
			imgAutoPay.setImageResource(R.drawable.img_payment_xz_true);
			llAutoPayTip.setVisibility(View.VISIBLE);
		}

		flyTableView.setData(iSumTime, iTime);
		userFunction = new UserFunction();

		if (myRunner == null) {
			myRunner = new Runnable() {
				@Override
				public void run() {
					// Reposting comes before sending, so a direct myRunner.run() sends the first
					// 100000 at once: one minute is taken off as soon as the cancel window ends,
					// then one per minute.
					mHandler.postDelayed(this, 1000 * 60);
					// 每分钟刷新剩余时间
					mHandler.sendEmptyMessage(100000);
				}
			};
		}

		if (secondsRunner == null) {
			secondsRunner = new Runnable() {
				@Override
				public void run() {
					mHandler.postDelayed(this, 1000);
					// 每秒刷新取消预约倒计时
					mHandler.sendEmptyMessage(9000);
				}
			};

			// Calling run() directly starts the countdown now: it queues the next run one second
			// out and sends the first 9000 immediately. The null checks keep a repeated
			// initialization from stacking a second chain.
			secondsRunner.run();
		}

	}

	/**
	 * findViews
	 */
	private void findViews() {
		txtNo = (TextView) this.findViewById(R.id.txtNo);
		txtCarno = (TextView) this.findViewById(R.id.txtCarno);
		txtTime = (TextView) this.findViewById(R.id.txtTime);
		txtPayMoney = (TextView) this.findViewById(R.id.txtPayMoney);
		imgAutoPay = (ImageView) this.findViewById(R.id.imgAutoPay);
		btnPay = (Button) this.findViewById(R.id.btnPay);
		flyTableView = (FlyTableView) this.findViewById(R.id.flyTableView);
		llAutoPayTip = (LinearLayout) this.findViewById(R.id.llAutoPayTip);
		btnStopAutoPay = (Button) this.findViewById(R.id.btnStopAutoPay);
		tvTellUserTime = (TextView) this.findViewById(R.id.tvTellUserTime);
		btnCancleDesign = (Button) this.findViewById(R.id.btnCancleDesign);
	}

	/**
	 * 设置监听器
	 */
	private void setOnListener() {
		imgAutoPay.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// The flag and image flip before the request, so the screen shows the new choice
				// while the prompt is up; handler cases 56, 58, 1 and 0 each call hidePrompt to
				// close it.
				if ("1".equals(auto)) {
					auto = "0";
					imgAutoPay
							.setImageResource(R.drawable.img_payment_xz_true);
				} else {
					auto = "1";
					imgAutoPay
							.setImageResource(R.drawable.img_payment_xz_false);
				}

				showPrompt("设置中...");
				UserFunction user = new UserFunction();
				user.payRoadsideAuto(MyApplication.user.getMemberId(),
						MyApplication.user.getToken(), txtCarno.getText()
								.toString(), MyApplication.user.getPhone(),
						auto, mHandler);

			}
		});

		btnPay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent itIntent = new Intent(
						LocalDataRoadsideTimeActivity.this,
						RoadsidePayActivity.class);
				itIntent.putExtra("no", txtNo.getText().toString());
				itIntent.putExtra("carno", txtCarno.getText().toString());
				startActivity(itIntent);
				finish();
			}
		});

		btnStopAutoPay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// 这里取消自动后续费用，则隐藏按钮，隐藏提示框
				btnStopAutoPay.setVisibility(View.GONE);
				llAutoPayTip.setVisibility(View.GONE);
				Toast.makeText(getApplicationContext(), "您已成功取消自动续费",
						Toast.LENGTH_SHORT).show();
			}
		});
		btnCancleDesign.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Removing secondsRunner first keeps the window from expiring and starting
				// myRunner while the activity finishes.
				mHandler.removeCallbacks(secondsRunner);
				btnCancleDesign.setText("已取消请求");
				// 取消预约请求
				Toast.makeText(getApplicationContext(), "您已成功取消预约",
						Toast.LENGTH_SHORT).show();
				finish();
			}
		});

		titleUi.getImgReturn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// isUp stays true only until case 9000 ends the cancel window. While it is true,
				// the return button also shows the purchase toast. Both branches remove both
				// Runnables before finish().
				if (isUp) {
					mHandler.removeCallbacks(secondsRunner);

					Toast.makeText(LocalDataRoadsideTimeActivity.this, "购买成功！",
							Toast.LENGTH_SHORT).show();

					mHandler.removeCallbacks(myRunner);
					// 取消倒计时
					mHandler.removeCallbacks(secondsRunner);
					finish();
				} else {
					mHandler.removeCallbacks(myRunner);
					// 取消倒计时
					mHandler.removeCallbacks(secondsRunner);
					finish();
				}
			}
		});

	}

	@Override
	public void setICEContentView(Activity activity) {
		// titleUi is created before the layout id goes to the base class; initialization()
		// dereferences it at once, so this must run first.
		titleUi = new BaseTitle(this, true);
		setLayoutId(R.layout.activity_roadside_time);
		super.setICEContentView(activity);
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {

		boolean bRet = false;

		// Back is consumed (returns true) rather than passed to super, after both Runnables are
		// removed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			mHandler.removeCallbacks(myRunner);

			// 取消倒计时
			mHandler.removeCallbacks(secondsRunner);

			Toast.makeText(getApplicationContext(), "您已成功预约",
					Toast.LENGTH_SHORT).show();
			finish();
			bRet = true;

		} else {

			bRet = super.onKeyUp(keyCode, event);

		}

		return bRet;
	}

	@Override
	protected void onDestroy() {
		// Removing both Runnables here covers exits that don't remove them, such as the pay button
		// and the handler cases that call finish().
		mHandler.removeCallbacks(myRunner);
		mHandler.removeCallbacks(secondsRunner);
		super.onDestroy();
	}

	/**
	 * Built with the no-argument constructor during field initialization, so it is bound to the
	 * looper of the thread creating the activity; the Runnables post here and it updates views on
	 * that thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// 处理信息
			switch (msg.what) {
			case 9000:

				// Trace: countDownTime 12 shows "12秒…" and becomes 11; after twelve ticks it is 0,
				// and the else branch ends the window.
				if (countDownTime > 0) {
					btnCancleDesign.setText(countDownTime + "秒内点击则取消预约");

					countDownTime--; // 每一次减一，主要是判断次数
				} else {
					// 点击取消预约按钮后，马上会去除这个timer任务

					mHandler.removeCallbacks(secondsRunner);

					btnCancleDesign.setVisibility(View.GONE);
					Toast.makeText(LocalDataRoadsideTimeActivity.this, "购买成功！",
							Toast.LENGTH_SHORT).show();

					if ("0".equals(auto)) {
						btnStopAutoPay.setVisibility(View.VISIBLE);
					}

					// From here the return button skips the purchase toast, and myRunner starts
					// the minute countdown.
					isUp = false;

					// 这时才开始定时器
					myRunner.run();

				}

				break;

			case 100000:
				iTime--;
				// At zero or below, the minute Runnable is removed and the screen closes;
				// otherwise the progress view and time label refresh.
				if (iTime <= 0) {

					Toast.makeText(LocalDataRoadsideTimeActivity.this,
							"停车时长已使用完！", Toast.LENGTH_SHORT).show();

					mHandler.removeCallbacks(myRunner);
					finish();
				} else {
					flyTableView.setData(iSumTime, iTime);
					showTime();
				}
				break;

			case 56:
				hidePrompt();
				// The cancel button is hidden and then shown again only when auto is "0".
				btnCancleDesign.setVisibility(View.GONE);
				if ("0".equals(auto)) {
					btnCancleDesign.setVisibility(View.VISIBLE);
				}

				Toast.makeText(getApplicationContext(), "您已成功提交预约",
						Toast.LENGTH_SHORT).show();
				break;

			case 58:
				hidePrompt();
				llAutoPayTip.setVisibility(View.GONE);
				btnStopAutoPay.setVisibility(View.GONE);
				Toast.makeText(getApplicationContext(), "您已成功取消自动续费！",
						Toast.LENGTH_SHORT).show();
				break;

			case 1:
				hidePrompt();
				// msg.obj is cast to String, so this case requires a String there.
				String strResult = (String) msg.obj;
				Toast.makeText(LocalDataRoadsideTimeActivity.this, strResult,
						Toast.LENGTH_SHORT).show();

				finish();
				break;
			case 0:
				hidePrompt();
				Toast.makeText(
						LocalDataRoadsideTimeActivity.this,
						MyApplication.getContext().getResources()
								.getString(R.string.text_service_error),
						Toast.LENGTH_SHORT).show();
				finish();
				break;
			}
		}
	};

	/**
	 * Formats iTime minutes as two-digit hours:minutes, e.g. 90 gives "01:30", 605 gives "10:05"
	 * and 7 gives "00:07"; hours over 99 print in full, e.g. 6000 gives "100:00".
	 */
	private void showTime() {
		if (iTime >= 60) {
			String showTime = "";
			if (iTime / 60 > 9) {
				showTime = iTime / 60 + "";
			} else {
				showTime = "0" + iTime / 60;
			}

			showTime += ":";
			if (iTime % 60 > 9) {
				showTime += (iTime % 60) + "";
			} else {
				showTime += "0" + iTime % 60;
			}
			txtTime.setText(showTime);

		} else {
			// Under 60 minutes the hour part is fixed at "00" and only the minutes are padded.
			String showTime = "00:";
			if (iTime > 9) {
				showTime += iTime + "";
			} else {
				showTime += "0" + iTime;
			}
			txtTime.setText(showTime);
		}
	}

}
