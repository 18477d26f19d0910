/*
 * Shows one parking-space listing held in the static appoint field and lets the user book it with
 * one of their cars. The booking button asks for the user's cars, and mHandler opens the car
 * picker in showcarno when the list arrives. Choosing a car sends a booking request whose reply
 * also goes to mHandler. On a "0" msgCode the record is set to "1" locally, a toast with an order
 * number is shown and the screen closes.
 */
package com.garrovio.MFPParking.ui.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.ixralor.app.R;
import com.garrovio.MFPParking.MyApplication;
import com.garrovio.MFPParking.db.DatabaseImpl;
import com.garrovio.MFPParking.function.ReservationFunction;
import com.garrovio.MFPParking.function.UserAssetsFunction;
import com.garrovio.MFPParking.model.CarModel;
import com.garrovio.MFPParking.ui.BaseActivity;
import com.garrovio.MFPParking.ui.share.model.AppointModel;
import com.garrovio.MFPParking.widget.ActionSheetDialog;
import com.garrovio.MFPParking.widget.ActionSheetDialog.OnSheetItemClickListener;
import com.garrovio.MFPParking.widget.ActionSheetDialog.SheetItemColor;
import com.garrovio.MFPParking.widget.AlertDialog;
import com.garrovio.MFPParking.widget.BaseTitle;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

public class AppointDetailActivity extends BaseActivity{
	
	private BaseTitle baseTitle;

	private TextView title;

	private TextView subtitle;

	private TextView price;

	private TextView tvAddress;

	private TextView tvName;

	private TextView tvPhone;

	private TextView tvAppoint;

	private TextView zhuangtai;
	
	/**
	 * Set by the list screens just before they start this activity and read on every creation;
	 * being static, it keeps the last listing between launches.
	 */
	public static AppointModel appoint;
	
	private List<CarModel> cars = new ArrayList<>();

	@Override
	public void setICEContentView(Activity activity) {
		baseTitle = new BaseTitle(this, true);
		setLayoutId(R.layout.activity_appoint_detail);
		super.setICEContentView(activity);
		
		// Opened before the null check so the close in onDestroy stays paired with it even when
		// the screen finishes at once.
		DatabaseImpl.getInstance(this).open();
		
		if (appoint == null) {
			finish();
			return;
		}
		
		initViews();
		initDatas();
		initListeners();
	}

	@Override
	protected void onDestroy() {
		DatabaseImpl.getInstance(this).close();
		
		super.onDestroy();
	}

	private void initViews() {

		baseTitle.setInitialization();

		baseTitle.getTxtTitle().setText("预约详情");

		title = (TextView) findViewById(R.id.title);

		subtitle = (TextView) findViewById(R.id.subtitle);

		price = (TextView) findViewById(R.id.price);

		tvAddress = (TextView) findViewById(R.id.tvAddress);

		tvName = (TextView) findViewById(R.id.tvName);

		tvPhone = (TextView) findViewById(R.id.tvPhone);

		tvAppoint = (TextView) findViewById(R.id.tvAppoint);
		
		zhuangtai = (TextView) findViewById(R.id.zhuangtai);
	}
	
	private void initDatas(){
		// Only "1" hides the booking button, while the status text below treats every value other
		// than "0" as booked.
		if (appoint.getIsAppointed().equals("1"))
			tvAppoint.setVisibility(View.GONE);
		
		title.setText(appoint.getPark());
		subtitle.setText(timeTrans(appoint.getStartTime()) + "--" + timeTrans(appoint.getEndTime()));
		// fromHtml turns the font tags into coloured spans: the price sits in the accent colour
		// between a white currency sign and a white per-hour suffix.
		price.setText(Html.fromHtml("<font color=\"#FFFFFF\">¥</font>" +
				"<font color=\"#00a8d6\">" + appoint.getPrice() + "</font>" +
				"<font color=\"#FFFFFF\">/小时</font>"));
		tvAddress.setText(appoint.getCity() + appoint.getRegion() + appoint.getRoad() + appoint.getArea() + appoint.getPosition());
		tvName.setText(appoint.getName());
		tvPhone.setText(appoint.getPhone());
		if ("0".equals(appoint.getIsAppointed()))
			zhuangtai.setText("空闲");
		else 
			zhuangtai.setText("已预约");
	}
	
	private void initListeners() {
		
		
		tvAppoint.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UserAssetsFunction assetsFunction = new UserAssetsFunction();
				// mHandler is passed as the reply target; its case 3001 takes the car list and
				// opens the picker.
				assetsFunction.queryCarInfos(MyApplication.user.getMemberId() + "", mHandler);
			}
		});
	}

	
	// time is encoded as HHmm, e.g. 930 for 09:30
	@SuppressLint("SimpleDateFormat")
	private String timeTrans(int time){
		Calendar calendar = Calendar.getInstance();
		// Only hour and minute come from the input and only they reach the HH:mm output; 1805
		// gives 1805 / 100 = 18 and 1805 % 100 = 5, so "18:05".
		calendar.set(2015, 11, 26, time / 100, time % 100);
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		return sdf.format(calendar.getTime());
	}
	
	/**
	 * Created on the thread that constructs the activity, so messages are handled there and may
	 * touch views; each branch hides the progress prompt first, and codes 0 and 2 do nothing more.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			// 查询个人车辆的信息
			case 3001:
				hidePrompt();
				cars = (List<CarModel>) msg.obj;
				showcarno();

				break;
			case 0:
				hidePrompt();

				break;
			case 1:
				hidePrompt();
				String resultStr = (String) msg.obj;
				Toast.makeText(AppointDetailActivity.this, resultStr, Toast.LENGTH_SHORT).show();
				break;
			case 4006:
				hidePrompt();
				Bundle bundle = msg.getData();
				// A msgCode of "0" counts as success; any other value shows the msgText from the
				// same bundle.
				if (bundle.getString("msgCode").equals("0")) {
					new Handler().postDelayed(new Runnable() {
						public void run() {
							hidePrompt();
							
							// NearAppointActivity re-reads this table in onResume, so the new
							// state shows there on return.
							DatabaseImpl.getInstance(AppointDetailActivity.this).updateAppoint(appoint.getId(), "1");
							
							Random random = new Random();
							String num = "";
							// Six independent digits are concatenated as text, so leading zeros
							// stay, giving values from "000000" to "999999".
							for (int i = 0; i < 6; i++) {
								num += random.nextInt(10) + "";
							}
							LayoutInflater layoutInflater = LayoutInflater.from(AppointDetailActivity.this);
							View mView = layoutInflater.inflate(R.layout.toast_appoint_success, null);
							TextView tvNum = (TextView) mView.findViewById(R.id.tvNum);
							tvNum.setText("订单号：" + num);
							Toast mToast = new Toast(AppointDetailActivity.this);
							mToast.setView(mView);
							mToast.setGravity(Gravity.CENTER, 0, 0);
							mToast.setDuration(Toast.LENGTH_SHORT);
							mToast.show();
						};
					}, 1000);
					// Same delay as the toast runnable and posted after it on the same main
					// looper, so the toast is shown before the screen closes.
					new Handler().postDelayed(new Runnable() {
						public void run() {
							AppointDetailActivity.this.finish();
						};
					}, 1000);
				} else {
					Toast.makeText(AppointDetailActivity.this, bundle.getString("msgText"), Toast.LENGTH_SHORT).show();
				}
				break;
			case 2:
				hidePrompt();
				break;
			}
		}
	};
	
	protected void showcarno() {
		ActionSheetDialog dialog = new ActionSheetDialog(AppointDetailActivity.this);
		dialog.builder().setTitle("请选择车辆").setCancelable(false).setCanceledOnTouchOutside(false);
		if (cars.size() > 0) {
			dialog.setTitle("请选择车辆").setCancelable(false).setCanceledOnTouchOutside(false);
			
			// 循环添加carno到dialog
			for (int i = 0; i < cars.size(); i++) {
				final String string = cars.get(i).getCarno();
				dialog.addSheetItem(string, SheetItemColor.Blue, new OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
						showPrompt("");
						ReservationFunction reservationFunction = new ReservationFunction();
						// Sends the member id, the chosen car number, the listing's position
						// appended to a fixed prefix, its price and park name; mHandler receives
						// the reply.
						reservationFunction.appointParkLock1(MyApplication.user.getMemberId(),
								"310118000061", string, 1, "31011800006101" + appoint.getPosition(), "50000", appoint.getPrice(), appoint.getPark(), mHandler);
					}

				});
			}
			
			dialog.show();
		} else {
			new AlertDialog(AppointDetailActivity.this).builder().setMsg("您还没有绑定任何车辆").setNegativeButton("确定", new OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			}).show();

		}

	}

}
