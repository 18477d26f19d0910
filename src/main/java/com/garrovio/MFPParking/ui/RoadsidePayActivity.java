/*
 * Runs the roadside parking payment screen. The user enters a four-digit space number with the
 * on-screen keypad or a QR scan and picks a duration on a wheel. Once all four digits are present,
 * any change to the number or duration requests the fee again and keeps the pay button disabled
 * until a fee message turns it back on. Every async result arrives at mHandler, which dispatches
 * on msg.what and updates the shared fields selMoney, useableMoney and list. Pressing pay checks
 * the balance against the fee, queries the member's cars and opens RoadsideTimeActivity for the
 * chosen car; a torch toggle is turned off on pause and restored on resume.
 */
package com.garrovio.MFPParking.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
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
import com.garrovio.MFPParking.libs.map.LocationFunction;
import com.garrovio.MFPParking.model.CarModel;
import com.garrovio.MFPParking.model.Mybalance;
import com.garrovio.MFPParking.model.RoadsideMoneyModel;
import com.garrovio.MFPParking.widget.AlertDialog;
import com.garrovio.MFPParking.widget.BaseTitle;
import com.garrovio.MFPParking.widget.NumericWheelAdapter;
import com.garrovio.MFPParking.widget.OnWheelChangedListener;
import com.garrovio.MFPParking.widget.OnWheelScrollListener;
import com.garrovio.MFPParking.widget.PickDialog;
import com.garrovio.MFPParking.widget.PickDialogListener;
import com.garrovio.MFPParking.widget.WheelView;
import com.garrovio.MFPParking.zxing.MipcaActivityCapture;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 路边停车付款界面
 */
public class RoadsidePayActivity extends BaseActivity implements
		View.OnClickListener {
	private BaseTitle titleUi;
	private static final int SCANNIN_GREQUEST_CODE = 1;
	private SoundPool soundPool;
	private Map<Integer, Integer> soundMap;
	/**
	 * Fee as a decimal string taken from the 4008 message; it stays "0" until the first fee
	 * arrives, is parsed with Float.valueOf for the balance check and is forwarded as the
	 * "money_pay" extra.
	 */
	private String selMoney = "0";
	/**
	 * Holds "1" or "0"; initialization sets "1", the ll_isAuto click flips it, and it is forwarded
	 * as the "auto" extra.
	 */
	private String selAuto;
	/**
	 * Count of filled space-number slots, from 0 to 4: addParkPlaceNumber writes slot size+1 and
	 * delParkPlaceNumber clears slot size, so both keep this in step with the four TextViews.
	 */
	private int size = 0;
	/**
	 * Digit of the last keypad press, set just before addParkPlaceNumber reads it.
	 */
	private String clickStr = "";
	private Camera camera = null;
	private Camera.Parameters parameters = null;
	/**
	 * True while the torch is off and no Camera is held; false while a Camera is open in torch
	 * mode, so the next imgLight click must release it.
	 */
	private boolean mark = true;
	/**
	 * Set by onPause when it switched the torch off, so onResume knows to switch it back on.
	 */
	private boolean torchOnBeforePause = false;
	private String finalCarNo = "";
	/**
	 * Available balance parsed from the 1314 message; 0 until that message arrives.
	 */
	private float useableMoney = 0;
	private ImageView imgLight, imgDelete, imgIsAutoPay;
	private Button btnStartToPay;
	private TextView tvPPNO01, tvPPNO02, tvPPNO03, tvPPNO04, tvParkTime,
			tvNum0, tvNum1, tvNum2, tvNum3, tvNum4, tvNum5, tvNum6, tvNum7,
			tvNum8, tvNum9, tvMoneyNeed, tvMoneyLeft, tv_xiaofeijine;
	private LinearLayout ll_isAuto;
	/**
	 * Car numbers from the latest 3001 message, in the same order as the pick dialog rows, so a
	 * row position indexes straight into it.
	 */
	private ArrayList<String> list = new ArrayList<String>();
	private PickDialog pd;
	private String region_name = "";
	private String Longitude = "";
	private String Latitude = "";
	private UserAssetsFunction uaf;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initialization();
		getLonAndLat();// 获取地理位置
	}

	/**
	 * Longitude and Latitude are assigned only here, so every fee request made later by this
	 * screen sends the coordinates read in onCreate.
	 */
	private void getLonAndLat() {
		AMapLocation loc = LocationFunction.getInstance().getLocation();
		Longitude = formatCoordinate(loc.getLongitude());

		Latitude = formatCoordinate(loc.getLatitude());

		ICELog.e("!!!!!!!!!!!!!!!!!", Longitude + "*******" + Latitude);
		ICELog.e("###############", "loc.getLongitude() = "
				+ loc.getLongitude() + ",  loc.getLatitude() = "
				+ loc.getLatitude());
	}

	/**
	 * Produces a fixed-point string of the coordinate in millionths, with no decimal separator:
	 * 116.397128 rounds to 116397128, giving "116" + "397128"; -0.5 gives "-" + "0" + "500000",
	 * i.e. "-0500000". The %06d padding keeps small fractions at six digits.
	 */
	private String formatCoordinate(double value) {
		long micro = Math.round(Math.abs(value) * 1000000);
		return (value < 0 ? "-" : "") + micro / 1000000
				+ String.format(Locale.US, "%06d", micro % 1000000);
	}

	@Override
	public void onResume() {
		super.onResume();
		hidePrompt();
		// Flag is cleared before onClick so that the toggle, which sees mark true after onPause
		// released the camera, reopens it in torch mode.
		if (torchOnBeforePause) {
			torchOnBeforePause = false;
			onClick(imgLight);
		}
	}

	@Override
	public void onPause() {
		// The torch is switched off and the camera released while paused; the flag is set
		// afterwards so onResume can restore it.
		if (!mark) {
			onClick(imgLight);
			torchOnBeforePause = true;
		}
		super.onPause();
	}

	@Override
	public void setICEContentView(Activity activity) {
		titleUi = new BaseTitle(this, true);
		setLayoutId(R.layout.activity_roadside_pay);
		super.setICEContentView(activity);
	}

	/**
	 * 初始化内容函数
	 */
	private void initialization() {
		// titleUi is only assigned in setICEContentView, so this must run after that has happened.
		titleUi.setInitialization();
		findViews();
		setOnClickListener();
		titleUi.getTxtTitle().setText("路边停车");
		// Has to follow setOnClickListener, because View.setOnClickListener makes the view
		// clickable again; the button stays disabled until a fee message arrives.
		setButtonUnable();

		if (MyApplication.user != null) {
			showPrompt("加载中...");
			UserAssetsFunction.queryAssetsCollect(MyApplication.user
					.getMemberId() + "", "0", "0", mHandler);
		}

		selAuto = "1";
		uaf = new UserAssetsFunction();
	}

	/**
	 * 通过findViewById寻找页面id组件
	 */
	private void findViews() {
		tvPPNO01 = (TextView) findViewById(R.id.tv_PPNO01);
		tvPPNO02 = (TextView) findViewById(R.id.tv_PPNO02);
		tvPPNO03 = (TextView) findViewById(R.id.tv_PPNO03);
		tvPPNO04 = (TextView) findViewById(R.id.tv_PPNO04);
		tvParkTime = (TextView) findViewById(R.id.tvParkTime);
		imgLight = (ImageView) findViewById(R.id.imgLight);
		imgDelete = (ImageView) findViewById(R.id.imgDelete);
		tvNum0 = (TextView) findViewById(R.id.tvNum0);
		tvNum1 = (TextView) findViewById(R.id.tvNum1);
		tvNum2 = (TextView) findViewById(R.id.tvNum2);
		tvNum3 = (TextView) findViewById(R.id.tvNum3);
		tvNum4 = (TextView) findViewById(R.id.tvNum4);
		tvNum5 = (TextView) findViewById(R.id.tvNum5);
		tvNum6 = (TextView) findViewById(R.id.tvNum6);
		tvNum7 = (TextView) findViewById(R.id.tvNum7);
		tvNum8 = (TextView) findViewById(R.id.tvNum8);
		tvNum9 = (TextView) findViewById(R.id.tvNum9);
		imgIsAutoPay = (ImageView) findViewById(R.id.imgIsAutoPay);

		btnStartToPay = (Button) findViewById(R.id.btnStartToPay);
		tvMoneyNeed = (TextView) findViewById(R.id.tvMoneyWeNeed);
		tvMoneyLeft = (TextView) findViewById(R.id.tvMoneyWeHave);
		ll_isAuto = (LinearLayout) findViewById(R.id.ll_isAuto);
		tv_xiaofeijine = (TextView) findViewById(R.id.tv_xiaofeijine);

		// WheelView
		WheelView wheel = (WheelView) findViewById(R.id.wv_wheelview1);
		// The wheel shows values 1 to 24 and wraps around; the changed listener turns item index n
		// into the text n+1 with ".0", so tvParkTime always mirrors the wheel.
		wheel.setAdapter(new NumericWheelAdapter(1.0, 24.0));
		wheel.setCurrentItem(0);
		wheel.addChangingListener(changedListener);
		wheel.addScrollingListener(scrolledListener);
		wheel.setCyclic(true);
		wheel.setInterpolator(new AnticipateOvershootInterpolator());

		// Up to five simultaneous streams; the loaded sound id is stored under key 1, which
		// changedListener plays on every wheel step.
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		soundMap = new HashMap<Integer, Integer>();
		soundMap.put(1, soundPool.load(this, R.raw.sound_dada, 1));
	}

	/**
	 * 通过setOnClickListener设置监听事件
	 */
	private void setOnClickListener() {
		imgLight.setOnClickListener(this);
		imgDelete.setOnClickListener(this);
		ll_isAuto.setOnClickListener(this);
		btnStartToPay.setOnClickListener(this);
		tvNum0.setOnClickListener(this);
		tvNum1.setOnClickListener(this);
		tvNum2.setOnClickListener(this);
		tvNum3.setOnClickListener(this);
		tvNum4.setOnClickListener(this);
		tvNum5.setOnClickListener(this);
		tvNum6.setOnClickListener(this);
		tvNum7.setOnClickListener(this);
		tvNum8.setOnClickListener(this);
		tvNum9.setOnClickListener(this);
		titleUi.getBtnFunction().setText("扫一扫");
		titleUi.getBtnFunction().setTextColor(
				getResources().getColor(R.color.btn_orange));
		titleUi.getBtnFunction().setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View arg0) {
						Intent intent = new Intent();
						intent.setClass(RoadsidePayActivity.this,
								MipcaActivityCapture.class);
						// Started for a result so that onActivityResult receives the scanned text
						// under SCANNIN_GREQUEST_CODE.
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
					}
				});
	}

	/**
	 * 获取停车位编号函数
	 * 
	 * @return PPNO
	 */
	private String getParkPlaceNumber() {
		// Joins the four slot texts; empty slots add nothing, so with three digits entered the
		// result is only three characters long.
		return tvPPNO01.getText().toString() + tvPPNO02.getText().toString()
				+ tvPPNO03.getText().toString()
				+ tvPPNO04.getText().toString();
	}

	/**
	 * 重写onActivityResult方法，处理扫码结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case SCANNIN_GREQUEST_CODE:
			if (resultCode == RESULT_OK) {
				Bundle bundle = data.getExtras();
				// Results shorter than four characters are rejected; longer ones use only their
				// first four characters, e.g. "12345" fills 1, 2, 3, 4.
				if (bundle.getString("result").length() < 4) {
					Toast.makeText(RoadsidePayActivity.this, "无效的车位编号",
							Toast.LENGTH_SHORT).show();
					break;
				}

				tvPPNO01.setText(bundle.getString("result").substring(0, 1));
				tvPPNO02.setText(bundle.getString("result").substring(1, 2));
				tvPPNO03.setText(bundle.getString("result").substring(2, 3));
				tvPPNO04.setText(bundle.getString("result").substring(3, 4));
				tvPPNO01.setBackgroundColor(Color.parseColor("#fffcf7"));
				tvPPNO02.setBackgroundColor(Color.parseColor("#fffcf7"));
				tvPPNO03.setBackgroundColor(Color.parseColor("#fffcf7"));
				tvPPNO04.setBackgroundColor(Color.parseColor("#fffcf7"));
				// Marks every slot full, so the keypad ignores further digits and delete starts
				// from the fourth slot.
				size = 4;

				LocationFunction.getInstance().getLocation();
				setButtonUnable();
				tv_xiaofeijine.setVisibility(View.GONE);
				tvMoneyNeed.setVisibility(View.GONE);

				// 根据参数，发送请求，获取用户的实时收费信息
				showPrompt("加载中...");
				// Duration text times 60 is sent as a string, e.g. "3.0" becomes "180.0"; the
				// result comes back to mHandler as message 4008 or an error code.
				UserAssetsFunction.calcInParkingFee(Longitude, Latitude,
						getParkPlaceNumber(),
						Float.valueOf(tvParkTime.getText().toString()) * 60
								+ "", mHandler);
			}
			break;
		}
	}

	@Override
	public void onClick(View view) {
		int buttonId = view.getId();
		switch (buttonId) {

		case R.id.tvNum1:
			clickStr = "1";
			addParkPlaceNumber();
			break;

		case R.id.tvNum2:
			clickStr = "2";
			addParkPlaceNumber();
			break;

		case R.id.tvNum3:
			clickStr = "3";
			addParkPlaceNumber();
			break;

		case R.id.tvNum4:
			clickStr = "4";
			addParkPlaceNumber();
			break;
		case R.id.tvNum5:
			clickStr = "5";
			addParkPlaceNumber();
			break;
		case R.id.tvNum6:
			clickStr = "6";
			addParkPlaceNumber();
			break;
		case R.id.tvNum7:
			clickStr = "7";
			addParkPlaceNumber();
			break;
		case R.id.tvNum8:
			clickStr = "8";
			addParkPlaceNumber();
			break;
		case R.id.tvNum9:
			clickStr = "9";
			addParkPlaceNumber();
			break;
		case R.id.imgLight:
			// Opens the camera and enables torch mode; the same parameters object is reused to
			// switch it off in the else branch.
			if (mark) {
				camera = Camera.open();
				parameters = camera.getParameters();
				parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
				camera.setParameters(parameters);
				mark = false;
			} else {
				parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				camera.setParameters(parameters);
				// Releasing the camera right after turning the flash off frees it for other users
				// such as the scanner.
				camera.release();
				mark = true;
			}
			break;
		case R.id.tvNum0:
			clickStr = "0";
			addParkPlaceNumber();
			break;
		case R.id.imgDelete:
			delParkPlaceNumber();
			break;
		case R.id.ll_isAuto:
			// Each press flips the value and the icon together; the value is read only when
			// building the RoadsideTimeActivity intent.
			if ("1".equals(selAuto)) {
				selAuto = "0";
				imgIsAutoPay.setImageResource(R.drawable.img_payment_xz_true);
			} else {
				selAuto = "1";
				imgIsAutoPay.setImageResource(R.drawable.img_payment_xz_false);
			}
			break;
		case R.id.btnStartToPay:
			// 余额充足则查询车辆信息，否则提示去充值
			ICELog.e("", "useableMoney = " + useableMoney
					+ ",  Float.valueOf(selMoney) = "
					+ Float.valueOf(selMoney));
			// Compares the balance with the parsed fee, e.g. a balance of 5.0 against a fee of 6.0
			// leads to the recharge dialog, while 6.0 against 6.0 goes on to the car query.
			if (useableMoney >= Float.valueOf(selMoney)) {
				showPrompt("加载中...");
				uaf.queryCarInfos(MyApplication.user.getMemberId(),
						mHandler);
			} else {
				hidePrompt();
				new AlertDialog(this)
						.builder()
						.setMsg("\n余额不足，是否去充值？\n")
						.setPositiveButton("确定", new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent intent = new Intent(
										RoadsidePayActivity.this,
										AccountRechargeActivity.class);
								startActivity(intent);
							}
						})
						.setNegativeButton("取消", new View.OnClickListener() {
							@Override
							public void onClick(View v) {

							}
						}).show();
			}

			break;
		}
	}

	/**
	 * 删除停车位编号函数
	 */
	private void delParkPlaceNumber() {
		// Clears the highest filled slot; at size 0 nothing happens.
		switch (size) {
		case 1:
			tvPPNO01.setText("");
			tvPPNO01.setBackgroundColor(Color.parseColor("#ffffff"));
			size--;
			break;
		case 2:
			tvPPNO02.setText("");
			tvPPNO02.setBackgroundColor(Color.parseColor("#ffffff"));
			size--;
			break;
		case 3:
			tvPPNO03.setText("");
			tvPPNO03.setBackgroundColor(Color.parseColor("#ffffff"));
			size--;
			break;
		case 4:
			tvPPNO04.setText("");
			tvPPNO04.setBackgroundColor(Color.parseColor("#ffffff"));
			size--;
			// Removing the fourth digit invalidates the shown fee, so the fee views are hidden and
			// the pay button disabled again.
			tv_xiaofeijine.setVisibility(View.GONE);
			tvMoneyNeed.setVisibility(View.GONE);
			setButtonUnable();
			break;
		default:
			break;
		}
	}

	/**
	 * 添加停车位编号函数
	 */
	private void addParkPlaceNumber() {
		// Writes the digit into the next free slot; at size 4 the default branch ignores further
		// digits.
		switch (size) {
		case 0:
			tvPPNO01.setText(clickStr);
			tvPPNO01.setBackgroundColor(Color.parseColor("#fffcf7"));
			size++;
			break;
		case 1:
			tvPPNO02.setText(clickStr);
			tvPPNO02.setBackgroundColor(Color.parseColor("#fffcf7"));
			size++;
			break;
		case 2:
			tvPPNO03.setText(clickStr);
			tvPPNO03.setBackgroundColor(Color.parseColor("#fffcf7"));
			size++;
			break;
		case 3:
			tvPPNO04.setText(clickStr);
			tvPPNO04.setBackgroundColor(Color.parseColor("#fffcf7"));
			size++;
			// The fourth digit completes the number, so the fee is requested at once; unlike the
			// scan path, no loading prompt is shown here.
			if (size == 4) {
				LocationFunction.getInstance().getLocation();
				setButtonUnable();
				tv_xiaofeijine.setVisibility(View.GONE);
				tvMoneyNeed.setVisibility(View.GONE);

				// 根据参数，发送请求，获取用户的实时收费信息
				UserAssetsFunction.calcInParkingFee(Longitude, Latitude,
						getParkPlaceNumber(),
						Float.valueOf(tvParkTime.getText().toString()) * 60
								+ "", mHandler);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 设置button状态为可用
	 */
	private void setButtonAble() {
		// Background and clickable state are always changed together, so the button's look matches
		// whether it responds.
		btnStartToPay.setBackgroundResource(R.drawable.btn_lv_main);
		btnStartToPay.setClickable(true);
	}

	/**
	 * 设置button状态为不可用
	 */
	private void setButtonUnable() {
		btnStartToPay.setBackgroundResource(R.drawable.shape_button_gray);
		btnStartToPay.setClickable(false);
	}

	/**
	 * WheelView的changingListener监听事件
	 */
	private OnWheelChangedListener changedListener = new OnWheelChangedListener() {
		public void onChanged(WheelView wheel, int oldValue,
				int newValue) {
			// Plays the sound loaded under key 1 at full volume on both channels, with no loop and
			// normal rate.
			soundPool.play(soundMap.get(1), 1.0f, 1.0f, 0, 0, 1.0f);
			tvParkTime.setText(String.valueOf(newValue + 1) + ".0");
		}
	};

	/**
	 * WheelView的scrolledListener监听事件
	 */
	OnWheelScrollListener scrolledListener = new OnWheelScrollListener() {
		public void onScrollingStarted(WheelView wheel) {
		}

		// A duration change only triggers a new fee request when all four digits are present;
		// until then the wheel just updates tvParkTime.
		public void onScrollingFinished(WheelView wheel) {
			if (size == 4) {
				LocationFunction.getInstance().getLocation();
				setButtonUnable();
				tv_xiaofeijine.setVisibility(View.GONE);
				tvMoneyNeed.setVisibility(View.GONE);
				// 根据参数，发送请求，获取用户的实时收费信息
				UserAssetsFunction.calcInParkingFee(Longitude, Latitude,
						getParkPlaceNumber(),
						Float.valueOf(tvParkTime.getText().toString()) * 60
								+ "", mHandler);
			}
		}
	};

	/**
	 * 声明mHandler
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Codes 0, 1 and 2 show an error toast and hide the prompt; 4008 carries the fee, 1314
			// the balance and 3001 the car list.
			switch (msg.what) {
			case 0:
				hidePrompt();
				Toast.makeText(RoadsidePayActivity.this,
						MyApplication
								.getContext()
								.getResources()
								.getString(
										R.string.text_service_error),
						Toast.LENGTH_SHORT).show();
				break;
			case 1:
				hidePrompt();
				String Msg = (String) msg.obj;
				Toast.makeText(RoadsidePayActivity.this, Msg,
						Toast.LENGTH_SHORT).show();
				break;
			case 2:
				hidePrompt();
				Toast.makeText(RoadsidePayActivity.this, "网络超时",
						Toast.LENGTH_SHORT).show();
				break;
			case 4008:
				hidePrompt();
				RoadsideMoneyModel rmm = (RoadsideMoneyModel) msg.obj;
				// Passing the amount through Float normalizes it, e.g. "6" becomes "6.0", before
				// it is shown and stored.
				selMoney = String.valueOf(Float.valueOf(rmm.getAmt()));
				region_name = rmm.getRegionName();
				setButtonAble();
				tvMoneyNeed.setText(selMoney + "元");
				tv_xiaofeijine.setVisibility(View.VISIBLE);
				tvMoneyNeed.setVisibility(View.VISIBLE);

				break;
			case 1314:
				// A null balance leaves useableMoney and the label unchanged.
				Mybalance mb = (Mybalance) msg.obj;
				if (mb != null) {
					useableMoney = Float.valueOf(mb.getFundavl());
					tvMoneyLeft.setText(mb.getFundavl() + "元");
				}
				break;

			case 3001:
				hidePrompt();
				List<CarModel> carModelList = (List<CarModel>) msg.obj;
				if (carModelList != null) {
					list.clear();

					// Only car numbers are kept, in server order, so dialog positions map to list
					// indexes.
					for (int i = 0; i < carModelList.size(); i++) {
						list.add(carModelList.get(i).getCarno());
					}
					// No cars shows a toast, exactly one goes straight to RoadsideTimeActivity,
					// and more than one opens a picker.
					if (list.size() == 0) {
						Toast.makeText(getApplicationContext(), "当前车辆列表为空！",
								Toast.LENGTH_SHORT).show();
					} else if (list.size() == 1) {
						Intent intent = new Intent(RoadsidePayActivity.this,
								RoadsideTimeActivity.class);
						// The duration is sent as a float, the wheel value times 3600, e.g. "3.0"
						// gives 10800.0.
						intent.putExtra("time_sum", Float.valueOf(tvParkTime
								.getText().toString()) * 3600);
						intent.putExtra("auto", selAuto);
						intent.putExtra("no", getParkPlaceNumber());
						intent.putExtra("carno", list.get(0));
						intent.putExtra("money_pay", selMoney);
						intent.putExtra("fromwhich", "0");
						intent.putExtra("region_name", region_name);
						startActivity(intent);
						// Finishing removes this screen from the back stack once the payment flow
						// moves on.
						finish();
					} else {
						pd = new PickDialog(RoadsidePayActivity.this, "请选择当前使用车辆",
								new PickDialogListener() {
									@Override
									public void onRightBtnClick() {
									}

									@Override
									public void onListItemLongClick(int position,
											String itemStr) {
									}

									@Override
									public void onListItemClick(int position,
											String itemStr) {
										Intent intent = new Intent(
												RoadsidePayActivity.this,
												RoadsideTimeActivity.class);
										intent.putExtra(
												"time_sum",
												Float.valueOf(tvParkTime
														.getText().toString()) * 3600);
										intent.putExtra("auto", selAuto);
										intent.putExtra("no",
												getParkPlaceNumber());
										intent.putExtra("carno",
												list.get(position));
										intent.putExtra("money_pay", selMoney);
										intent.putExtra("fromwhich", "0");
										intent.putExtra("region_name",
												region_name);
										startActivity(intent);
										finish();
									}

									@Override
									public void onLeftBtnClick() {
									}

									@Override
									public void onCancel() {
									}
								});
						// The dialog is shown before its rows are filled from list.
						pd.show();
						pd.initListViewData(list);
					}
				} else {
					Toast.makeText(getApplicationContext(), "当前车辆列表为空！",
							Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}
	};

}
