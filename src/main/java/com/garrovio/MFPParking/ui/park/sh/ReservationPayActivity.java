/*
 * Shows a parking reservation payment screen. It adds a reservation-time block to the base pay
 * layout and asks the server for the reservation price at the current time. A wheel popup lets the
 * user pick another month, day, hour and minute. On submit it checks the input and then sends a
 * reservation order. The tag of tv_reservation_time holds the chosen time as a yyyyMMddHHmmss
 * string; the picker reads it as its starting value and the order sends it. The fee in free is
 * filled in by the price reply and reused in the confirm and success popups.
 */
package com.garrovio.MFPParking.ui.park.sh;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ixralor.app.R;
import com.ice.util.ICEDate;
import com.garrovio.MFPParking.MyApplication;
import com.garrovio.MFPParking.ui.HtmlActivity;
import com.garrovio.MFPParking.ui.user.LoginActivity;
import com.garrovio.MFPParking.widget.OnWheelScrollListener;
import com.garrovio.MFPParking.widget.WheelView;
import com.garrovio.MFPParking.widget.NumericWheelAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ReservationPayActivity extends BasePayActivity {
	/**
	 * 预约时间
	 */
	private TextView tv_reservation_time;
	/**
	 * Despite the names, min shows hours (0–23) and sec shows minutes (0–59). These are fields so
	 * the month listener can reach the day wheel and rebuild it.
	 */
	WheelView month, day, min, sec;
	int mYear = 1996;
	int mMonth = 0;
	int mDay = 1;
	
	protected void initViews() {
		super.initViews();
		// Inflating with the parent but attachToRoot false gives the block the parent's layout
		// params; the next lines add it by hand.
		View view = LayoutInflater.from(this).inflate(R.layout.block_reservation_pay, ll_base_pay_block, false);
		tv_reservation_time = (TextView) view.findViewById(R.id.tv_reservation_time);
		ll_base_pay_block.addView(view);
		// A tap anywhere on the block opens the picker, starting from the time stored in the tag.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				showPopupWindow(paramView, (String)tv_reservation_time.getTag());
			}
		});
	}

	protected void initData() {
		super.initData();
		baseTitle.getTxtTitle().setText("预约详情");
		tv_park_name.setText(park_name);
		cb_notice.setText("我已认真阅读预约车位须知");
		ICEDate date = new ICEDate();
		tv_reservation_time.setText(date.getDateToFormat("yyyy-MM-dd HH:mm"));
		// The text is for display only; the compact tag string is the value that the picker and
		// onSubmitPayment read.
		tv_reservation_time.setTag(date.getDateToFormat("yyyyMMddHHmmss"));
		tvParkFree.setText("￥" + park_price);
		showPrompt("加载中...");
		// The price is asked for the load-time moment; the reply arrives in handleMessageUI as
		// 5001.
		parkFunction.queryParkReservationPrice(park_code,date.getDateToFormat("yyyyMMddHHmmss"), mHandler);
	}

	protected void initListeners() {
		super.initListeners();
		iv_notice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(ReservationPayActivity.this,HtmlActivity.class);
				intent.putExtra("from_login", true);
				intent.putExtra("tag_title", "法律声明及隐私政策" );
				intent.putExtra("tag_url", ":80/yunpark/cetc.html" );
				startActivity(intent);
			}
		});
	}
	/**
	 * These are kept as fields so the confirm listener created in onSubmitPayment can still read
	 * them when it sends the order later.
	 */
	String cust_id, car_id, phone,rtime,agent_id;

	protected void onSubmitPayment(View v) {
		// The "0" fallbacks stop a null user from throwing; with no user the login branch runs and
		// no order is sent.
		cust_id = MyApplication.user == null ? "0" : MyApplication.user
				.getMemberId();
		car_id = tvCarnoProv.getText().toString();
		phone = MyApplication.user == null ? "0" : MyApplication.user.getPhone();
		rtime = (String) tv_reservation_time.getTag();
		agent_id = null;
		// The checks run in order and the first one that fails shows its toast. A plate shorter
		// than 7 characters is refused. The order popup appears only after the time, notice and
		// payment checks also pass.
		if (MyApplication.user == null) {
			startActivity(new Intent(ReservationPayActivity.this,
					LoginActivity.class));
		}else if (TextUtils.isEmpty(car_id)||car_id.length()<7) {
			Toast.makeText(this, "请填写完整车牌号", Toast.LENGTH_SHORT).show();
		}else if (new ICEDate(rtime,"yyyyMMddHHmmss").getTimestamp() < new ICEDate().getTimestamp()) {
			Toast.makeText(this, "预约请选择大于当前的时间", Toast.LENGTH_SHORT).show();
		}else if (!cb_notice.isChecked()) {
			Toast.makeText(this, "请阅读预约须知", Toast.LENGTH_SHORT).show();
		}else if (!cb_balance_pay.isChecked()) {
			Toast.makeText(this, "请选择支付方式", Toast.LENGTH_SHORT).show();
		}else {
			// The confirm popup shows the fee held in free. Its button sends the order, and the
			// order id comes back as message 5002.
			showPopupWindow(1,bt_ok, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showPrompt("加载中...");
					parkFunction.insertParkReservationOrder(cust_id, car_id, phone, park_code, rtime,park_name,agent_id, mHandler);
				}
			},free,null);
		}
	}
	
	/**
	 * Both are strings of doubles from the 5001 reply: parkFree comes from price[0] and free from
	 * price[1]. Each stays null until that reply arrives.
	 */
	private String free,parkFree;
	private double[] price;
	
	/** 显示滚轮选择器弹出窗体 */
	protected void showPopupWindow(View view,String time) {
		// Any open popup is closed first so only one exists at a time.
		closePopupWindow();
		// This one Calendar is shared by every wheel listener and by the confirm button. Each
		// wheel writes its field into c when scrolling stops, and confirm formats c into the label
		// and tag. Cancel just closes, leaving the tag unchanged. The year from the tag is never
		// changed by the wheels.
		final Calendar c = new ICEDate(time, "yyyyMMddHHmmss").toCalendar();
		// Calendar months are 0-based, i.e. 0 for January.
		int curMonth = c.get(Calendar.MONTH);
		int curDay = c.get(Calendar.DAY_OF_MONTH);

		int houre = c.get(Calendar.HOUR_OF_DAY);
		int minut = c.get(Calendar.MINUTE);
		View view1 = LayoutInflater.from(this).inflate(R.layout.wheel_date_picker, null);
		TextView tv_cancel = (TextView) view1.findViewById(R.id.tv_cancel);
		TextView tv_define = (TextView) view1.findViewById(R.id.tv_define);
		
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				closePopupWindow();
			}
		});

		tv_define.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				closePopupWindow();
			    Date tasktime = c.getTime();
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				tv_reservation_time.setText(df.format(tasktime));
				tv_reservation_time.setTag(new SimpleDateFormat("yyyyMMddHHmmss").format(tasktime));
			}
		});

		month = (WheelView) view1.findViewById(R.id.month);
		// Item index 0–11 shows 01–12, so the index matches Calendar.MONTH directly.
		NumericWheelAdapter adapter = new NumericWheelAdapter(this, 1, 12, "%02d");
		adapter.setLabel("月");
		month.setViewAdapter(adapter);
		month.setCyclic(true);
		month.addScrollingListener(new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {
			}

			// The day is set to 1 before the month changes so an out-of-range day cannot roll the
			// date into the next month. Then the old day is capped to the new month's length.
			// Example: day 31 with February of a 28-day year gives maxDay 28, so c gets day 28 and
			// the day wheel moves to item 27.
			public void onScrollingFinished(WheelView wheel) {
				int selDay = day.getCurrentItem() + 1;
				c.set(Calendar.DAY_OF_MONTH, 1);
				c.set(Calendar.MONTH, wheel.getCurrentItem());
				int maxDay = c.getActualMaximum(Calendar.DAY_OF_MONTH);
				c.set(Calendar.DAY_OF_MONTH, Math.min(selDay, maxDay));
				NumericWheelAdapter adapter = new NumericWheelAdapter(ReservationPayActivity.this, 1, maxDay, "%02d");
				adapter.setLabel("日");
				day.setViewAdapter(adapter);
				day.setCurrentItem(Math.min(selDay, maxDay) - 1);
			}
		});

		day = (WheelView) view1.findViewById(R.id.day);
		// The first day range comes from the starting month in c.
		adapter = new NumericWheelAdapter(this, 1, c.getActualMaximum(Calendar.DAY_OF_MONTH), "%02d");
		adapter.setLabel("日");
		day.setViewAdapter(adapter);
		day.setCyclic(true);
		day.addScrollingListener(new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {
			}

			public void onScrollingFinished(WheelView wheel) {
				// Item index plus one is the day of the month.
				c.set(Calendar.DAY_OF_MONTH, (wheel.getCurrentItem() + 1));
			}
		});

		min = (WheelView) view1.findViewById(R.id.min);

		adapter = new NumericWheelAdapter(this, 0, 23, "%02d");
		adapter.setLabel("时");
		min.setViewAdapter(adapter);
		min.setCyclic(true);
		min.addScrollingListener(new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {
			}

			public void onScrollingFinished(WheelView wheel) {
				// The hour wheel index is the hour of the day itself, 0–23.
				c.set(Calendar.HOUR_OF_DAY, wheel.getCurrentItem());
			}
		});

		sec = (WheelView) view1.findViewById(R.id.sec);

		adapter = new NumericWheelAdapter(this, 0, 59, "%02d");
		adapter.setLabel("分");
		sec.setViewAdapter(adapter);
		sec.setCyclic(true);

		sec.addScrollingListener(new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {
			}

			public void onScrollingFinished(WheelView wheel) {
				c.set(Calendar.MINUTE, wheel.getCurrentItem());
			}
		});

		month.setVisibleItems(7);
		day.setVisibleItems(7);
		min.setVisibleItems(7);
		sec.setVisibleItems(7);

		// The wheels start at the values parsed from the tag; day is shifted by one because its
		// items start at 1.
		month.setCurrentItem(curMonth);
		day.setCurrentItem(curDay - 1);
		min.setCurrentItem(houre);
		sec.setCurrentItem(minut);

		// 创建PopupWindow对象，其中：
		// 第一个参数是用于PopupWindow中的View，第二个参数是PopupWindow的宽度，
		// 第三个参数是PopupWindow的高度，第四个参数指定PopupWindow能否获得焦点
		mPopupWindow = new PopupWindow(view1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// 设置PopupWindow是否能响应点击事件
		mPopupWindow.setTouchable(true);
		// The touch interceptor only logs the time in c and returns false, so touches still reach
		// the wheels and buttons.
		mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				Date tasktime = c.getTime();
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				Log.i("jsm", "onTouch : 时间" + df.format(tasktime));
				return false;
			}
		});

		// 设置PopupWindow的背景
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		// 设置PopupWindow显示在底部
		mPopupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	@Override
	protected void handleMessageUI(Message msg) {
		super.handleMessageUI(msg);
		switch (msg.what) {
		case 5001:
			hidePrompt();
			double[] price = (double[]) msg.obj;
		    parkFree = String.valueOf(price[0]);
		    free = String.valueOf(price[1]);
			// A reservation fee of -1 means unknown and shows a fixed label; for example 5.0 shows
			// as "￥5.0".
			tv_appoint_price.setText((price[1] != -1) ? ("￥"+free) : ("未知"));
			break;
		case 5002:
			hidePrompt();
			final String id = (String) msg.obj;
			// A null or empty id means the order failed, so only a dismiss dialog is shown.
			if (TextUtils.isEmpty(id)) {
				showPopupWindow(1,bt_ok,R.drawable.icon_pay_status_no,"预约费支付失败", null, null, null,"确定", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						closePopupWindow();
					}
				});
			}else {
				// On success the message puts the fee inside an HTML font tag, and the bill button
				// passes the id and fee to the order details screen.
				showPopupWindow(1,bt_ok,R.drawable.icon_pay_status_yes,"您已完成预约支付", null, "已支付<font color='#d62c2c'>"+free+"</font>元预约费", id,"查看账单",new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(ReservationPayActivity.this, PayOrderDetailsActivity.class).putExtra("car_cur", 1).putExtra("loaction", mLoaction).putExtra("navilatlng", mNavilatlng).putExtra("free_yuyue", free).putExtra("id", id));
						closePopupWindow(true);
					}
				});
			}
			break;
		case 0:
			hidePrompt();
			Toast.makeText(this, getResources().getString(R.string.net_error), 0).show();
			break;
		case 1:
			hidePrompt();
			String error = (String) msg.obj;
			Toast.makeText(this, error, 0).show();
			break;
		case 2:
			hidePrompt();
			Toast.makeText(this, getResources().getString(R.string.connect_time_out), 0).show();
			break;
		}
	}
}
