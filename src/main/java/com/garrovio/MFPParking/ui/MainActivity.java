/*
 * Home screen that shows a banner carousel, a static slide show, service shortcuts and the user
 * menu page. Promotion topics requested in initialization and entry records queried in onResume
 * report back as Messages to mHandler. mHandler rebuilds the shared pictures list for the carousel
 * and shows the park name of the first entry record. Shortcuts open other screens, and some of
 * them send a user who is not logged in to LoginActivity first. Two back presses within 2.5
 * seconds exit the app.
 */
package com.garrovio.MFPParking.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixralor.app.R;
import com.ice.util.ICEPreferences;
import com.ice.util.ICESystem;
import com.garrovio.MFPParking.MyApplication;
import com.garrovio.MFPParking.function.PromotionFunction;
import com.garrovio.MFPParking.function.UserAssetsFunction;
import com.garrovio.MFPParking.model.EntryRecordCarModel;
import com.garrovio.MFPParking.model.Mybalance;
import com.garrovio.MFPParking.model.PromoteModel;
import com.garrovio.MFPParking.model.PromotionSubject;
import com.garrovio.MFPParking.model.SlidingPictureModel;
import com.garrovio.MFPParking.tool.Tool;
import com.garrovio.MFPParking.ui.park.AutoNavigationActivity;
import com.garrovio.MFPParking.ui.park.sh.ShEasyPayActivity;
import com.garrovio.MFPParking.ui.parkset.ParkSetActivity;
import com.garrovio.MFPParking.ui.user.LoginActivity;
import com.garrovio.MFPParking.widget.SlideShowView;
import com.garrovio.MFPParking.widget.SlidingPictureView;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseActivity implements OnClickListener {
	public static boolean blMenu = false;
	// 用来计算返回键的点击间隔时间
	private long firstTime = 0;
	private boolean mark = true;
	private Mybalance mybalance;

	private TextView mNetErrorTV;
	private ImageButton mMenuIB;
	private ImageButton mMsgIB;
	private ImageButton mNavIB;

	private ImageView mCommIconIV;
	private TextView tvParkTimeLeft;
	private TextView tvTimeLeftTip;
	private TextView mParkNameTV;
	private TextView txtPayParking;
	private TextView txtShFindCar;
	private TextView txtShReservation;
	private TextView txtShStagger;
	private TextView txtShShare;
	/**
	 * Three local banner drawables, passed to mSlideShowView.setView in findViews.
	 */
	public final int[] IMAGES = { R.drawable.home_banner1,
			R.drawable.home_banner2, R.drawable.home_banner3 };
	private SlideShowView mSlideShowView;

	private LinearLayout lltHelpAutoNav;
	private ImageView imgHelpAutoNavOk;

	/**
	 * refreshBanner, refreshRedpacket and refreshEntryRecord are set by mHandler when the banner,
	 * promotion and entry-record messages have been handled.
	 */
	private boolean refreshBanner = false;
	private boolean refreshBalance = false;
	private boolean refreshRedpacket = false;
	private boolean refreshEntryRecord = false;

	/**
	 * Replaced by the list carried in message 20000. Only its first element is read, for the park
	 * name.
	 */
	private List<EntryRecordCarModel> cars = new ArrayList<EntryRecordCarModel>();

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 1:
				hidePrompt();
				String strValidateData = (String) msg.obj;
				int currentActivity1 = msg.arg1;

				break;
			case 12:
				hidePrompt();
				List<?> dataPayCharges = (List<?>) msg.obj;
				break;
			// Generic failure: hides the prompt and shows the service-error string.
			case 0:

				hidePrompt();
				Toast.makeText(
						MainActivity.this,
						MyApplication.getContext().getResources()
								.getString(R.string.text_service_error),
						Toast.LENGTH_SHORT).show();
				int currentActivity2 = msg.arg1;

				break;
			// Copies bitmaps into the existing pictures list by index. pictures must already be
			// filled by message 45, and the incoming list must be at least as long. For example,
			// three pictures read incoming indices 0, 1 and 2.
			case 6:
				List<SlidingPictureModel> slidingPictrues = (List<SlidingPictureModel>) msg.obj;

				if (slidingPictrues != null) {
					for (int i = 0; i < pictures.size(); i++) {
						pictures.get(i).setPictureBitmap(
								slidingPictrues.get(i).getPictureBitmap());
					}
					// The carousel view is created and initialized once, then reused by both
					// banner branches.
					if (slidingPictureView == null) {
						slidingPictureView = new SlidingPictureView(
								MainActivity.this);
						slidingPictureView.setInitialization();
					}
					slidingPictureView.setData(pictures);
					// Stores the updated list in MyApplication after the bitmaps are copied.
					MyApplication.setSlidingList(pictures);
					// Supplies the indicator images: the normal state first and the highlighted
					// state second.
					slidingPictureView.showProgresses(Tool.drawableToBitmap(

					getResources().getDrawable(
							R.drawable.index_advertise_nor)),
							Tool.drawableToBitmap(getResources().getDrawable(
									R.drawable.index_advertise_h)));
					slidingPictureView.show();
				}

				refreshBanner = true;
				if (refreshBanner && refreshBalance && refreshEntryRecord
						&& !refreshRedpacket) {
				}

				break;
			// Builds a fresh pictures list from the PromotionSubject list, one model per subject
			// and in the same order. It copies the id, flags, photo path and bitmap, link and
			// coordinates. Any earlier list is replaced.
			case 45:

				List<PromotionSubject> subList = (List<PromotionSubject>) msg.obj;
				if (subList != null) {
					pictures = new ArrayList<SlidingPictureModel>();
					List<String> urls = new ArrayList<String>();

					for (PromotionSubject slidingPictrue : subList) {
						SlidingPictureModel slidingPictureModel = new SlidingPictureModel();
						slidingPictureModel.setPtIsfree(slidingPictrue
								.getPtIsfree());
						slidingPictureModel.setPictureBitmap(slidingPictrue
								.getPhotoBit());
						slidingPictureModel.setPtId(slidingPictrue.getPtId());
						slidingPictureModel.setPhotoPath(slidingPictrue
								.getPhotoPath());
						slidingPictureModel.setPtUrl(slidingPictrue.getPtUrl());
						slidingPictureModel.setPtSpecial(slidingPictrue
								.getPtSpecial());
						slidingPictureModel.setPtLat(slidingPictrue.getPtLat());
						slidingPictureModel.setPtLng(slidingPictrue.getPtLng());

						pictures.add(slidingPictureModel);
						urls.add(slidingPictrue.getPhotoPath());
					}
					if (slidingPictureView == null) {
						slidingPictureView = new SlidingPictureView(
								MainActivity.this);
						slidingPictureView.setInitialization();
					}
					slidingPictureView.setData(pictures);
					slidingPictureView
							.showProgresses(
									Tool.drawableToBitmap(getResources()
											.getDrawable(
													R.drawable.index_advertise_nor)),
									Tool.drawableToBitmap(getResources()
											.getDrawable(
													R.drawable.index_advertise_h)));

					slidingPictureView.show();
				}
				refreshBanner = true;
				if (refreshBanner && refreshBalance && refreshEntryRecord
						&& !refreshRedpacket) {
				}
				break;
			case 4004:
				List<PromoteModel> models = (List<PromoteModel>) msg.obj;
				if (models != null && models.size() > 0) {
					PromoteModel promoteModel = models.get(0);
					int index = promoteModel.getRegAmt().lastIndexOf(".");
				}

				refreshRedpacket = true;
				if (refreshBanner && refreshBalance && refreshEntryRecord
						&& refreshRedpacket) {
				}
				break;
			// Entry records: an empty list clears the park name, and otherwise the first record's
			// park name is shown. msg.obj must be a non-null list.
			case 20000:
				cars.clear();
				cars = (List<EntryRecordCarModel>) msg.obj;

				if (cars.size() == 0) {
					mParkNameTV.setText("");
				} else {
					mParkNameTV.setText(cars.get(0).getParkName());
				}

				refreshEntryRecord = true;
				if (refreshBanner && refreshBalance && refreshEntryRecord) {
				}

				break;
			// Countdown tick: each message takes one off iTime. At zero or below it shows a toast
			// and hides both time views. Otherwise showTime redraws the remaining time.
			case 100000:
				// 剩余停车时长计时
				iTime -= 1;
				if (iTime <= 0) {
					Toast.makeText(MainActivity.this, "停车时长已使用完！",
							Toast.LENGTH_SHORT).show();
					tvTimeLeftTip.setVisibility(View.GONE);
					tvParkTimeLeft.setVisibility(View.GONE);
					mHandler.removeCallbacks(myRunner);
				} else {
					showTime();
				}
				break;
			case 2:
				hidePrompt();
				break;

			default:
				break;
			}
		};
	};

	/**
	 * Creates userManagePage, which findViews needs later. It registers the title layout, body
	 * layout and help overlay prompt layout, then delegates to super.
	 */
	@Override
	public void setICEContentView(Activity activity) {
		userManagePage = new UserManagePage(this);
		setLayoutTitleId(R.layout.title_main);
		setLayoutId(R.layout.layout_main);

		getLayoutPromptIds().add(R.layout.help_auto_nav);
		super.setICEContentView(activity);
	}

	private UserAssetsFunction userAssetsFunction;

	/**
	 * Two receivers are registered here: mReceiver for COME_IN_RECORD_BROADCAST through
	 * Tool.registerAppReceiver, and myNetReceiver for connectivity changes. onDestroy removes
	 * both.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initialization();
		IntentFilter filter = new IntentFilter();
		filter.addAction(COME_IN_RECORD_BROADCAST);
		Tool.registerAppReceiver(this, mReceiver, filter);

		// 网络变化广播注册
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(myNetReceiver, mFilter);

	}

	@Override
	protected void onDestroy() {
		// Receivers are removed before super.onDestroy so none outlives the activity.
		unregisterReceiver(mReceiver);
		// 销毁网络变化广播
		if (myNetReceiver != null) {
			unregisterReceiver(myNetReceiver);
		}
		super.onDestroy();
	}

	/**
	 * Receiving this action sets showRecordTip to false.
	 */
	public static final String COME_IN_RECORD_BROADCAST = "com.garrovio.record";

	BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (COME_IN_RECORD_BROADCAST.equals(intent.getAction())) {
				showRecordTip = false;
			}
		}
	};

	private boolean showRecordTip = true;
	private static final int EVENT_REFRESH_DATA = 999;
	private Runnable myRunner;
	private int iTime;
	private Intent intent;

	private Animation inAnim;
	private Animation outAnim;

	private UserManagePage userManagePage;
	private SlidingPictureView slidingPictureView;
	private List<SlidingPictureModel> pictures;
	private PromotionFunction mFunction;

	/**
	 * Views must be found before listeners are attached. The topic query passes mHandler, so its
	 * result arrives on the main thread. The help overlay starts hidden, and the update check is
	 * allowed on any network type.
	 */
	private void initialization() {
		findViews();
		setOnListener();

		mFunction = new PromotionFunction();
		mFunction.parkTopicInfoQuery("1", 0, 3, mHandler);
		userAssetsFunction = new UserAssetsFunction();
		lltHelpAutoNav.setVisibility(View.GONE);

		// 启动更新检测
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.update(this);
	}

	/**
	 * userManagePage.setInitialization runs first, which needs the instance created in
	 * setICEContentView.
	 */
	private void findViews() {
		userManagePage.setInitialization();
		mNetErrorTV = (TextView) findViewById(R.id.connect_error_tv);
		mMenuIB = (ImageButton) findViewById(R.id.main_menu_ib);
		mMsgIB = (ImageButton) findViewById(R.id.main_msg_ib);
		mNavIB = (ImageButton) findViewById(R.id.main_nav_ib);
		mCommIconIV = (ImageView) findViewById(R.id.comm_ver_icon_iv);
		tvParkTimeLeft = (TextView) findViewById(R.id.tvParkTimeLeft);
		tvTimeLeftTip = (TextView) findViewById(R.id.tvTimeLeftTip);
		mParkNameTV = (TextView) findViewById(R.id.park_name_tv);
		lltHelpAutoNav = (LinearLayout) findViewById(R.id.lltHelpAutoNav);
		imgHelpAutoNavOk = (ImageView) findViewById(R.id.imgHelpAutoNavOk);
		txtPayParking = (TextView) findViewById(R.id.txtPayParking);
		txtShFindCar = (TextView) findViewById(R.id.txtShFindCar);
		txtShReservation = (TextView) findViewById(R.id.txtShReservation);
		txtShStagger = (TextView) findViewById(R.id.txtShStagger);
		txtShShare = (TextView) findViewById(R.id.txtShShare);
		mSlideShowView = (SlideShowView) findViewById(R.id.slideshowView);

		mSlideShowView.setView(IMAGES);
	}

	private void setOnListener() {

		// Confirming the help overlay saves "ok" under TAG_AUTO_NAV in preferences and hides the
		// overlay.
		imgHelpAutoNavOk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ICEPreferences ip = new ICEPreferences();
				ip.setData(TAG_AUTO_NAV, "ok");
				ip.saveData();
				lltHelpAutoNav.setVisibility(View.GONE);
			}
		});

		// An empty listener makes the overlay clickable, so taps on it are consumed instead of
		// reaching the views beneath.
		lltHelpAutoNav.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		// 找车
		txtShFindCar.setOnClickListener(this);
		// 预约
		txtShReservation.setOnClickListener(this);
		// 错峰
		txtShStagger.setOnClickListener(this);
		// 拼车
		txtShShare.setOnClickListener(this);
		mMenuIB.setOnClickListener(this);
		mMsgIB.setOnClickListener(this);
		mNavIB.setOnClickListener(this);
		txtPayParking.setOnClickListener(this);
	}

	/**
	 * Preference key written when the user confirms the navigation help overlay.
	 */
	private static final String TAG_AUTO_NAV = "tag_auto_nav";

	/**
	 * Runs on every return to the screen. It refreshes the menu page's money display and
	 * re-queries entry records only when a user is logged in, with results going to mHandler.
	 */
	@Override
	public void onResume() {
		super.onResume();
		userManagePage.moneyResume();
		if (MyApplication.user != null) {
			userAssetsFunction.queryEntryRecord(MyApplication.user.getMemberId(), mHandler);
		}
	}

	/**
	 * Formats iTime as two zero-padded fields split at 60. For example, 125 gives "02:05", 45
	 * gives "00:45" and 7 gives "00:07". A first field of 100 or more prints in full, so 6000
	 * gives "100:00".
	 */
	private void showTime() {
		if (iTime >= 60) {
			String iTimeLeftTip = "";
			if (iTime / 60 > 9)
				iTimeLeftTip = iTimeLeftTip + (iTime / 60);
			else
				iTimeLeftTip = iTimeLeftTip + "0" + (iTime / 60);

			iTimeLeftTip = iTimeLeftTip + ":";

			if (iTime % 60 > 9)
				iTimeLeftTip = iTimeLeftTip + (iTime % 60);
			else
				iTimeLeftTip = iTimeLeftTip + "0" + (iTime % 60);
			tvParkTimeLeft.setText(iTimeLeftTip);
		} else {
			String iTimeLeftTip = "";
			iTimeLeftTip = iTimeLeftTip + "00" + ":";
			if (iTime > 9)
				iTimeLeftTip = iTimeLeftTip + (iTime);
			else
				iTimeLeftTip = iTimeLeftTip + "0" + iTime;
			tvParkTimeLeft.setText(iTimeLeftTip);
		}
	}

	/**
	 * run returns right away because the Timer has its own thread. That thread posts message
	 * 100000 every 100 ms after a 100 ms delay, and sendEmptyMessage moves each tick onto
	 * mHandler's thread.
	 */
	private class StartAnimationThread extends Thread {
		@Override
		public void run() {
			Timer tExit = new Timer();
			TimerTask tt = new TimerTask() {
				@Override
				public void run() {
					mHandler.sendEmptyMessage(100000);
				}
			};
			tExit.scheduleAtFixedRate(tt, 100, 100);
		}

	}

	private StartAnimationThread saThread;

	/**
	 * Back key: the first press, or any press more than 2500 ms after the last recorded one, shows
	 * a toast, records the time and is consumed. A press at 11500 ms after one at 10000 ms (a 1500
	 * ms gap) resets "has_photo" to false, calls MyApplication.exit and then falls through to
	 * super.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			long secondTime = System.currentTimeMillis();
			if (secondTime - firstTime > 2500) {
				Toast.makeText(MainActivity.this, "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				firstTime = secondTime;
				return true;
			} else {
				ICEPreferences ip = new ICEPreferences();
				ip.setData("has_photo", false);
				ip.saveData();
				MyApplication.exit();
			}
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Routes clicks by view id. Wallet, self-pay and scan-to-pay open LoginActivity when
	 * MyApplication.user is null. Each ParkSetActivity shortcut passes car_cur: find car 0,
	 * reservation 1, stagger 2, share 3.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_wallet_rl:// 我的钱包
			if (MyApplication.user != null) {
				intent = new Intent(this, MyWalletActivity.class);
				startActivity(intent);
			} else {
				Intent itIntent = new Intent(this, LoginActivity.class);
				startActivity(itIntent);
			}
			break;
		case R.id.stop_car_rl:// 路边交易
			intent = new Intent(this, RoadsideTransitionActivity.class);
			startActivity(intent);
			break;
		case R.id.self_pay_rl:// 自助缴费
			if (MyApplication.user != null) {
				intent = new Intent(this, SelfPayActivity.class);
				startActivity(intent);
			} else {
				Intent itIntent = new Intent(this, LoginActivity.class);
				startActivity(itIntent);
			}
			break;
		// No break here, so book_carport_ll shares the reservation branch with car_cur 1.
		case R.id.book_carport_ll:// 立即预约
		case R.id.txtShReservation:
			intent = new Intent(this, ParkSetActivity.class);
			intent.putExtra("car_cur", 1);
			startActivity(intent);
			break;
		case R.id.txtShFindCar:// 找 车
			intent = new Intent(this, ParkSetActivity.class);
			intent.putExtra("car_cur", 0);
			startActivity(intent);
			break;
		case R.id.txtShStagger:// 错峰
			intent = new Intent(this, ParkSetActivity.class);
			intent.putExtra("car_cur", 2);
			startActivity(intent);
			break;
		case R.id.txtShShare:// 拼 车
			intent = new Intent(this, ParkSetActivity.class);
			intent.putExtra("car_cur", 3);
			startActivity(intent);
			break;
		case R.id.txtPayParking:// 扫码支付
			if (MyApplication.user != null) {
				intent = new Intent(this, ShEasyPayActivity.class);
				startActivity(intent);
			} else {
				Intent itIntent = new Intent(this, LoginActivity.class);
				startActivity(itIntent);
			}
			break;
		case R.id.main_menu_ib:// 头像菜单
			userManagePage.show();
			break;
		case R.id.main_nav_ib: // 导航
			intent = new Intent(this, AutoNavigationActivity.class);
			startActivity(intent);
			break;
		}
	}

	/**
	 * Slides the error bar in when ICESystem.getNetworkState returns -1 and the bar is hidden. It
	 * slides the bar out when there is a network and the bar is visible. Animations are loaded
	 * once and reused. The in-animation sets the bar visible at its start and the out-animation
	 * hides it at its end, so the visibility checks keep a running animation from restarting.
	 */
	private void showNetTip() {
		if (ICESystem.getNetworkState() == -1
				&& mNetErrorTV.getVisibility() == View.GONE) {
			if (inAnim == null) {
				inAnim = AnimationUtils.loadAnimation(this,
						R.anim.left_in_anim);
				inAnim.setAnimationListener(new AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
						mNetErrorTV.setVisibility(View.VISIBLE);
					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {

					}
				});
			}

			mNetErrorTV.startAnimation(inAnim);
		} else if (ICESystem.getNetworkState() != -1
				&& mNetErrorTV.getVisibility() == View.VISIBLE) {
			if (outAnim == null) {
				outAnim = AnimationUtils.loadAnimation(this,
						R.anim.left_out_anim);
				outAnim.setAnimationListener(new AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						mNetErrorTV.setVisibility(View.GONE);
					}
				});
			}
			mNetErrorTV.startAnimation(outAnim);
		}
	}

	// 箭头左右循环移动动画
	private void jiantou(ImageView img) {
		ICESystem.getScreenOrientation(1);
		// Moves the image 20 dp to the right over 1000 ms and repeats without end.
		TranslateAnimation ta = new TranslateAnimation(0,
				ICESystem.onLengthDpToPx(this, 20), 0, 0);
		ta.setDuration(1000);
		ta.setRepeatCount(TranslateAnimation.INFINITE);
		img.startAnimation(ta);
	}

	// 网络变化广播
	private BroadcastReceiver myNetReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
		}
	};
}
