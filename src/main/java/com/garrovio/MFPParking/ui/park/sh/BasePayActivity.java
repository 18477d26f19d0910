/*
 * Runs the shared part of a parking payment or reservation screen and its popups. It sends a
 * visitor with no logged-in user to login; otherwise it binds the views, reads the parking extras
 * from the intent and installs listeners, in that order. The full plate text lives in tvCarnoProv,
 * and a text watcher copies it character by character into seven single-letter cells. Clicking the
 * plate opens a car picker fed by UserAssetsFunction, whose result comes back to mHandler as
 * message 3001. Subclasses override onCarnoPro and onSubmitPayment and call either showPopupWindow
 * overload, and mPopupWindow tracks the single popup on screen.
 */
package com.garrovio.MFPParking.ui.park.sh;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixralor.app.R;
import com.garrovio.MFPParking.MyApplication;
import com.garrovio.MFPParking.function.ParkFunctionEx;
import com.garrovio.MFPParking.function.UserAssetsFunction;
import com.garrovio.MFPParking.model.CarModelNew;
import com.garrovio.MFPParking.tool.Screen;
import com.garrovio.MFPParking.ui.BaseActivity;
import com.garrovio.MFPParking.ui.HtmlActivity;
import com.garrovio.MFPParking.ui.user.LoginActivity;
import com.garrovio.MFPParking.widget.ActionSheetDialog;
import com.garrovio.MFPParking.widget.BaseTitle;
import com.garrovio.MFPParking.widget.CarnoInputDialog;

import java.util.ArrayList;
import java.util.List;

public class BasePayActivity extends BaseActivity {
	/**
	 * Intent extra keys read in initData: park code, name, customer id and price are read as
	 * strings, and the stagger count as an int that defaults to 0 when absent.
	 */
	public static final String TAG_PARK_CODE = "park_code";
	public static final String TAG_PARK_NAME = "park_name";
	public static final String TAG_CUST_ID = "cust_id";
	public static final String TAG_PARK_PRICE = "park_price";
	public static final String TAG_STAGGER_USEABLE_NUM = "stagger_useable_num";
	protected BaseTitle baseTitle;
	/** 停车场名称 */
	protected TextView tv_park_name;
	/** 车牌号:省份 */
	protected TextView tvCarnoProv;
	/** 车牌号1 */
	private TextView tvCarnoProv1;
	/** 车牌号2 */
	private TextView tvCarnoProv2;
	/** 车牌号3 */
	private TextView tvCarnoProv3;
	/** 车牌号4 */
	private TextView tvCarnoProv4;
	/** 车牌号5 */
	private TextView tvCarnoProv5;
	/** 车牌号6 */
	private TextView tvCarnoProv6;;
	/** 车牌号7 */
	private TextView tvCarnoProv7;
	protected ImageView iv_notice;
	protected CheckBox cb_notice;
	/** 车牌归属地加载区域 */
	protected LinearLayout ll_base_pay_block;
	/**
	 * Created only when a user is logged in, so it stays null after the login redirect, which is
	 * why finish() checks it before clearing messages.
	 */
	protected MyHandler mHandler;
	/**
	 * Filled from the "navilatlng" and "loaction" extras in initData, keyed by literals rather
	 * than constants; each is null when its extra is absent.
	 */
	protected double[] mNavilatlng;
	protected String mLoaction;
	protected String park_code;
	protected String park_name;
	protected String park_price;
	protected String mCustId;
	protected int stagger_useable_num;
	protected ParkFunctionEx parkFunction;
	private Screen mScreen;
	/**
	 * The popup currently shown by either showPopupWindow overload; each overload dismisses the
	 * previous one before replacing this reference.
	 */
	protected PopupWindow mPopupWindow;
	private View ll_base_pay;
	/** 平日预约费用 */
	protected TextView tv_regular_price;
	/** 节假日节假日预约费用 */
	protected TextView tv_appoint_price;
	/** 余额支付 */
	protected CheckBox cb_balance_pay;
	protected LinearLayout llBance;
	/** 虚线 */
	private View dotted_line;
	/** 月缴 */
	protected LinearLayout llMoney;
	/** 立即预约 */
	protected View bt_ok;
	protected TextView tvParkFree;
	/** 预约费用区域 */
	protected LinearLayout ll_Yuyue_parkFree;
	/**
	 * Cache of the member's cars: once filled, queryCarInfos reuses it instead of querying again,
	 * and each 3001 message replaces its contents.
	 */
	private List<CarModelNew> cars = new ArrayList<CarModelNew>();
	/**
	 * Last manual plate input dialog; the text watcher dismisses it when the plate reaches seven
	 * characters.
	 */
	private CarnoInputDialog carnoInput;

	@Override
	public void setICEContentView(Activity activity) {
		baseTitle = new BaseTitle(BasePayActivity.this, true);
		setLayoutId(R.layout.activity_base_pay);
		super.setICEContentView(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (MyApplication.user == null) {
			startActivity(new Intent(this, LoginActivity.class));
			finish();
		} else {
			mHandler = new MyHandler();
			// initData relies on views bound by initViews (ll_base_pay, tv_regular_price,
			// dotted_line), so this order must be kept.
			initViews();
			initData();
			initListeners();
		}
	}

	protected void initViews() {
		baseTitle.setInitialization();
		ll_base_pay = findViewById(R.id.ll_base_pay);
		tv_park_name = (TextView) findViewById(R.id.tv_park_name);
		tvCarnoProv = (TextView) findViewById(R.id.tvCarnoProv);
		tvCarnoProv1 = (TextView) findViewById(R.id.tvCarnoProv1);
		tvCarnoProv2 = (TextView) findViewById(R.id.tvCarnoProv2);
		tvCarnoProv3 = (TextView) findViewById(R.id.tvCarnoProv3);
		tvCarnoProv4 = (TextView) findViewById(R.id.tvCarnoProv4);
		tvCarnoProv5 = (TextView) findViewById(R.id.tvCarnoProv5);
		tvCarnoProv6 = (TextView) findViewById(R.id.tvCarnoProv6);
		tvCarnoProv7 = (TextView) findViewById(R.id.tvCarnoProv7);
		cb_notice = (CheckBox) findViewById(R.id.cb_notice);
		iv_notice = (ImageView) findViewById(R.id.iv_notice);
		ll_base_pay_block = (LinearLayout) findViewById(R.id.ll_base_pay_block);
		cb_balance_pay = (CheckBox) findViewById(R.id.cb_balance_pay);
		dotted_line = findViewById(R.id.dotted_line);
		tv_regular_price = (TextView) findViewById(R.id.tv_regular_price);
		tv_appoint_price = (TextView) findViewById(R.id.tv_appoint_price);
		tvParkFree = (TextView) findViewById(R.id.tvParkFree);
		bt_ok = findViewById(R.id.bt_ok);
		llMoney = (LinearLayout) findViewById(R.id.llMoney);
		llBance = (LinearLayout) findViewById(R.id.llBalance);
		ll_Yuyue_parkFree = (LinearLayout) findViewById(R.id.ll_Yuyue_parkFree);
	}

	@SuppressLint("NewApi")
	protected void initData() {
		// The form stays hidden until MyHandler handles its first message, which makes it visible.
		ll_base_pay.setVisibility(View.INVISIBLE);
		parkFunction = new ParkFunctionEx();
		// 删除线
		tv_regular_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		/** 规避虚线呈现黑色方块 */
		dotted_line.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		// Provides the screen and status bar sizes used to place both popups.
		mScreen = new Screen(BasePayActivity.this);
		Intent intent = getIntent();
		park_code = intent.getStringExtra(TAG_PARK_CODE);
		park_name = intent.getStringExtra(TAG_PARK_NAME);
		mLoaction = intent.getStringExtra("loaction");
		mNavilatlng = intent.getDoubleArrayExtra("navilatlng");
		mCustId = intent.getStringExtra(TAG_CUST_ID);
		park_price = intent.getStringExtra(TAG_PARK_PRICE);
		stagger_useable_num = intent.getIntExtra(TAG_STAGGER_USEABLE_NUM, 0);
	}

	protected void initListeners() {
		tvCarnoProv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				queryCarInfos();
			}
		});
		tvCarnoProv.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The length l selects the cell to write: character l goes into cell l and cell
				// l+1 is cleared. Growing "AB" to "ABC" gives l = 3, so cell 3 shows "C" and cell
				// 4 is blanked. Only the newest cell is written, so the text must grow one
				// character at a time for every cell to fill.
				int l = s.toString().length();
				// Subclasses get the new length before the cells are updated.
				onCarnoPro(l);
				switch (l) {
				case 0:
					tvCarnoProv1.setText("");
					break;
				case 1:
					tvCarnoProv1.setText(s.subSequence(0, 1));
					tvCarnoProv2.setText("");
					break;
				case 2:
					tvCarnoProv2.setText(s.subSequence(1, 2));
					tvCarnoProv3.setText("");
					break;
				case 3:
					tvCarnoProv3.setText(s.subSequence(2, 3));
					tvCarnoProv4.setText("");
					break;
				case 4:
					tvCarnoProv4.setText(s.subSequence(3, 4));
					tvCarnoProv5.setText("");
					break;
				case 5:
					tvCarnoProv5.setText(s.subSequence(4, 5));
					tvCarnoProv6.setText("");
					break;
				case 6:
					tvCarnoProv6.setText(s.subSequence(5, 6));
					tvCarnoProv7.setText("");
					break;
				// Seven characters complete the plate, so the manual input dialog is closed;
				// lengths above seven match no case and leave the cells as they are.
				case 7:
					tvCarnoProv7.setText(s.subSequence(6, 7));
					if (carnoInput != null) {
						carnoInput.dismiss();
					}
					break;
				}
			}
		});
		iv_notice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BasePayActivity.this, HtmlActivity.class);
				intent.putExtra("from_login", true);
				intent.putExtra("tag_title", "法律声明及隐私政策");
				intent.putExtra("tag_url", ":80/yunpark/cetc.html");
				startActivity(intent);
			}
		});
		bt_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onSubmitPayment(v);
			}
		});
	}

	/**
	 * Hook called with the plate length after each change; empty here.
	 */
	protected void onCarnoPro(int l) {
	}

	/**
	 * Hook for the confirm button; it does nothing unless a subclass overrides it.
	 */
	protected void onSubmitPayment(View v) {
	}

	protected void closePopupWindow() {
		closePopupWindow(false);
	}

	/**
	 * The activity finishes only when a popup was showing and has just been dismissed; with no
	 * visible popup, isfinish has no effect.
	 */
	protected void closePopupWindow(boolean isfinish) {
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
			if (isfinish) {
				finish();
			}
		}
	}

	/**
	 * 
	 * @param flag
	 *            当停车场数据除了,价格外，其他数据都为空，flag = 1;停车场数据不除了,价格外，其他数据都不为空，flag = 2;
	 */
	@SuppressLint("NewApi")
	protected void showPopupWindow(int flag, View view, View.OnClickListener l, String yuyueFree, List<String> lists) {
		// Any earlier popup is dismissed first, so mPopupWindow never loses track of a visible
		// window.
		closePopupWindow();
		LinearLayout ll_yuyuefee;
		LinearLayout ll_baoyue;
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		View contentView = layoutInflater.inflate(R.layout.pop_pay_status_2, null);
		View cancel = contentView.findViewById(R.id.cancel);
		Button btnCancel = (Button) contentView.findViewById(R.id.btnCancel);
		Button btnOk = (Button) contentView.findViewById(R.id.btnOk);
		TextView tvYuyueFree = (TextView) contentView.findViewById(R.id.tvYuyueFree);
		ll_yuyuefee = (LinearLayout) contentView.findViewById(R.id.ll_yuyuefee);
		ll_baoyue = (LinearLayout) contentView.findViewById(R.id.ll_baoyue);
		TextView tvMonthlyPayment = (TextView) contentView.findViewById(R.id.tvMonthlyPayment);
		TextView tvServeicFree = (TextView) contentView.findViewById(R.id.tvServeicFree);
		TextView tvAllMoney = (TextView) contentView.findViewById(R.id.tvAllMoney);
		// Flag 1 shows only the reservation fee: an empty value or "-1.0" shows as unknown, and
		// any other value gets a yuan sign, so "5.0" becomes "￥5.0". Flag 2 shows only the monthly
		// block, and any other flag leaves both blocks visible.
		if (flag == 1) {
			ll_baoyue.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(yuyueFree)) {
				tvYuyueFree.setText(yuyueFree.equals("-1.0") ? "未知" : "￥" + yuyueFree);
			} else {
				tvYuyueFree.setText("未知");
			}
		} else if (flag == 2) {
			ll_yuyuefee.setVisibility(View.GONE);
			// lists must hold at least three entries, in the order monthly fee, service fee,
			// total.
			tvMonthlyPayment.setText("￥" + lists.get(0));
			tvServeicFree.setText("￥" + lists.get(1));
			tvAllMoney.setText("￥" + lists.get(2));
		}
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closePopupWindow();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closePopupWindow();
			}
		});
		// The confirm button runs only the caller's listener and does not close the popup itself.
		btnOk.setOnClickListener(l);
		int statusBarHeight = mScreen.getStatusBarHeight();
		// Sized to the full screen width and the screen height minus the status bar, and placed at
		// y = statusBarHeight, it covers everything below the status bar; the final true makes it
		// focusable.
		mPopupWindow = new PopupWindow(contentView, mScreen.getWidth(), mScreen.getHeight() - statusBarHeight, true);
		mPopupWindow.setTouchable(true);
		// The interceptor only logs and returns false, so touches still reach the popup's views.
		mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Log.i("jsm", "onTouch : ");
				return false;
			}
		});
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, statusBarHeight);
	}
	/**
	 * 
	 * @param flag
	 *            1 停车场数据除了,价格外，其他数据都为空，flag = 1; 2
	 *            停车场数据不除了,价格外，其他数据都不为空，flag = 2;
	 * @param view
	 *            外部入参View,通过PopupWindow.showAtLocation(view,...);调用
	 * @param icon
	 *            提示信息中显示图标
	 * @param text
	 *            支付状态提示信息,如提前支付成功,提前支付失败,提前支付未执行等
	 * @param frees
	 *            包含月缴费用,服务费和所有费用
	 * @param yuyueFree
	 *            预约费用
	 * @param billNumber
	 *            订单号
	 * @param btn
	 *            按钮显示
	 * @param l
	 *            按钮事件
	 */
	@SuppressLint("NewApi")
	protected void showPopupWindow(int flag, View view, int icon, String text, List<String> frees, String yuyueFree, String billNumber,
			String btn, View.OnClickListener l) {
		closePopupWindow();
		/* 当停车场数据除了,价格外，其他数据都为空，flag = 1;停车场数据不除了,价格外，其他数据都不为空，flag = 2; */
		LinearLayout llCuofengDialog;
		TextView tvYuyueFreeDialog;
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		View contentView = layoutInflater.inflate(R.layout.pop_pay_status, null);
		View cancel = contentView.findViewById(R.id.cancel);
		// Unlike the fee popup, this close control also finishes the activity.
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closePopupWindow(true);
			}
		});
		ImageView iv_pay_status = (ImageView) contentView.findViewById(R.id.iv_pay_status);
		TextView tv_pay_status = (TextView) contentView.findViewById(R.id.tv_pay_status);
		contentView.findViewById(R.id.dotted_line);
		// 隐藏界面
		TextView tvPayments = (TextView) contentView.findViewById(R.id.tv_payments);
		Button btnAction = (Button) contentView.findViewById(R.id.btn);
		// 错峰停车行月缴
		TextView tvMonthlyPayment = (TextView) contentView.findViewById(R.id.tvMonthlyPayment);
		TextView tvServeicFree = (TextView) contentView.findViewById(R.id.tvServeicFree);
		TextView tvAllMoney = (TextView) contentView.findViewById(R.id.tvAllMoney);
		TextView tvBillNumber = (TextView) contentView.findViewById(R.id.tvBillNumber);
		Button btnCancel = (Button) contentView.findViewById(R.id.btnCancel);
		Button btnOk = (Button) contentView.findViewById(R.id.btnOk);
		llCuofengDialog = (LinearLayout) contentView.findViewById(R.id.llCuofengDialog);
		tvYuyueFreeDialog = (TextView) contentView.findViewById(R.id.tvYuyueFreeDialog);
		iv_pay_status.setImageResource(icon);
		tv_pay_status.setText(text);
		// Flag 1 hides the monthly block and renders yuyueFree as HTML. Flag 2 hides the fee line
		// and fills three fields from frees, showing "--" for null entries; frees must still hold
		// at least three items.
		if (flag == 1) {
			llCuofengDialog.setVisibility(View.GONE);
			tvYuyueFreeDialog.setText(Html.fromHtml(yuyueFree));
		} else if (flag == 2) {
			tvYuyueFreeDialog.setVisibility(View.GONE);
			tvMonthlyPayment.setText(frees.get(0) == null ? "--" : frees.get(0));
			tvServeicFree.setText(frees.get(1) == null ? "--" : frees.get(1));
			tvAllMoney.setText(frees.get(2) == null ? "--" : frees.get(2));
		}
		// A null bill number shows "--"; otherwise the number follows the order-number label.
		tvBillNumber.setText(billNumber == null ? "--" : "订单号 :" + billNumber);
		btnAction.setText(btn);
		// The action button runs the caller's listener without closing the popup.
		btnAction.setOnClickListener(l);
		int statusBarHeight = mScreen.getStatusBarHeight();
		// Same full-screen sizing and placement below the status bar as the fee popup.
		mPopupWindow = new PopupWindow(contentView, mScreen.getWidth(), mScreen.getHeight() - statusBarHeight, true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Log.i("jsm", "onTouch : ");
				return false;
			}
		});
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, statusBarHeight);
	}

	/**
	 * A Handler built with no arguments uses the looper of the thread that creates it, here the UI
	 * thread in onCreate. Every message first reveals the form and then goes to handleMessageUI,
	 * which subclasses can extend.
	 */
	private class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			ll_base_pay.setVisibility(View.VISIBLE);
			handleMessageUI(msg);
		}
	}

	protected void handleMessageUI(Message msg) {
		switch (msg.what) {
		// Message 3001 is expected to carry a List of CarModelNew in obj, with an unchecked cast.
		// The cache is replaced, the loading prompt hidden and the picker opened.
		case 3001:
			hidePrompt();
			cars.clear();
			cars.addAll((List<CarModelNew>) msg.obj);
			showSeletedCarNumDialog();
			break;
		}
	}

	/**
	 * Pending messages are dropped once finishing, so a late car-list result cannot open a picker
	 * on a closing screen.
	 */
	@Override
	public void finish() {
		super.finish();
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
		}
	}

	/** 获取车辆信息 */
	private void queryCarInfos() {
		// Cars are fetched once and later clicks reuse the cache. An empty result leaves the cache
		// empty, so the next click queries again.
		if (!cars.isEmpty()) {
			showSeletedCarNumDialog();
		} else {
			showPrompt("加载中...");
			// Needs a logged-in user, which onCreate ensures before installing this listener.
			new UserAssetsFunction().queryCarInfos(MyApplication.user.getMemberId(), mHandler);
		}
	}

	/** 车牌选择对话框 */
	private void showSeletedCarNumDialog() {
		// The picker always starts with an add-car item, followed by one item per cached car.
		ActionSheetDialog actionSheetDialog = new ActionSheetDialog(BasePayActivity.this);
		actionSheetDialog.builder().setTitle(getResources().getString(R.string.dialog_title_sel_car_num)).setCancelable(false)
				.setCanceledOnTouchOutside(true);
		actionSheetDialog.addSheetItem(getResources().getString(R.string.add_car), ActionSheetDialog.SheetItemColor.Red,
				new ActionSheetDialog.OnSheetItemClickListener() {

					@Override
					public void onClick(int which) {
						// All eight fields are cleared first, so the input dialog is seeded with
						// the now empty plate text.
						tvCarnoProv.setText(null);
						tvCarnoProv1.setText(null);
						tvCarnoProv2.setText(null);
						tvCarnoProv3.setText(null);
						tvCarnoProv4.setText(null);
						tvCarnoProv5.setText(null);
						tvCarnoProv6.setText(null);
						tvCarnoProv7.setText(null);
						carnoInput = new CarnoInputDialog(BasePayActivity.this, new CarnoInputDialog.OnCarnoInputListener() {
							@Override
							public void back(String content) {
								tvCarnoProv.setText(content);
							}
						}, tvCarnoProv.getText().toString()).builder();
						carnoInput.show();
					}
				});
		if (!cars.isEmpty()) {
			// Each saved car adds one item; with no cars only the add-car item appears.
			for (CarModelNew car : cars) {
				final String string = car.getCarId();
				actionSheetDialog.addSheetItem(string, ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {

					@SuppressLint("NewApi")
					@Override
					public void onClick(int which) {
						// 逐字设置，使每一位车牌格都被填充
						int length = string.length();
						String t;
						// Setting each prefix in turn fires the text watcher once per length, so
						// every cell receives its character. Setting the whole plate at once would
						// fill only the cell at its final length. For a seven-character plate the
						// watcher sees lengths 1 to 7, and length 7 dismisses any open input
						// dialog.
						for (int i = 0; i < length; i++) {
							t = string.substring(0, i + 1);
							tvCarnoProv.setText(t);
						}
					}
				});
			}
		}
		actionSheetDialog.show();
	}
}
