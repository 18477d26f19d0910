/*
 * Tests reserving a space at park PARK through ReservationPayActivity. The static helpers here are
 * shared with MonthlyPayActivityTest: they open the park details in a given mode, pick a plate,
 * click or read the pay popup, and read the balance. The first test reserves, pays 2.0 from 200.00
 * and cancels in the order details for a refund. The second walks the checks in order, each giving
 * its own toast with no popup, and ends on a low-balance refusal. The third inserts a reservation
 * one hour ahead and expects its cancellation to be refused.
 */
package com.garrovio.MFPParking.ui.park.sh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garrovio.MFPParking.JobTest;
import com.garrovio.MFPParking.function.ParkFunctionEx;
import com.garrovio.MFPParking.widget.WheelView;
import com.ixralor.app.R;

import mfpstub.Server;

/** Reserving a space from a park's details, paid from the balance, and its order details, cancelling. */
public class ReservationPayActivityTest extends JobTest {
	/**
	 * PARK is the lot shown as 人民广场停车场. OPERATOR goes in TAG_CUST_ID. CUST is the customer whose
	 * assets row the balance checks read.
	 */
	static final String PARK = "310101000001", OPERATOR = "8010000000011", CUST = "6010000060026";

	/** The park's details as the map opens them (flag 0: parking, 1: reservation, 2: off-peak pass), then a button. */
	static <T extends Activity> T fromParkDetails(int flag, int button, Class<T> type) {
		// The park price 15f and appointment price "2" reach the pay screen, which shows them as
		// ￥15.0 and ￥2.0.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ShParkInfoBaseActivity.class)
				.putExtra(ShParkInfoBaseActivity.TAG_ACTIVITY, flag).putExtra(ShParkInfoBaseActivity.TAG_PARK_CODE, PARK)
				.putExtra(ShParkInfoBaseActivity.TAG_CUST_ID, OPERATOR).putExtra(ShParkInfoBaseActivity.TAG_PARK_PRICE, 15f)
				.putExtra(ShParkInfoBaseActivity.TAG_PARKMIN_APPOINT_PRICE, "2");
		ShParkInfoBaseActivity park = start(ShParkInfoBaseActivity.class, i);
		// The main layout turning visible marks the details as loaded; clicking earlier could hit
		// a hidden button.
		waitFor(() -> park.findViewById(R.id.layoutMain).getVisibility() == View.VISIBLE);
		click(park, button);
		T pay = next(park, type);
		// Lets the pay screen finish its first loads before the caller checks it.
		settle();
		return pay;
	}

	/** Picks the plate from the user's cars in the plate picker. */
	static void pickCar(BasePayActivity pay, String plate) {
		// The plate picker is a dialog opened from the province field; the plate is then tapped by
		// its text.
		pay.findViewById(R.id.tvCarnoProv).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		tapInDialog(plate);
	}

	static void popupClick(BasePayActivity pay, int id) {
		// Fails with "no popup" if the pay popup is missing or hidden, rather than with a null
		// pointer.
		assertTrue("no popup", pay.mPopupWindow != null && pay.mPopupWindow.isShowing());
		pay.mPopupWindow.getContentView().findViewById(id).performClick();
		settle();
	}

	static String popupText(BasePayActivity pay, int id) {
		// Has no null check, so callers read it only while the popup exists.
		return ((TextView) pay.mPopupWindow.getContentView().findViewById(id)).getText().toString();
	}

	static String balance() {
		// Returns fundbal as the Server stores it, such as "198.00".
		return Server.find("assets", "cust_id", CUST).get("fundbal");
	}

	@Test
	public void reservePaidFromBalanceThenCancelInDetails() {
		login();
		ReservationPayActivity pay = fromParkDetails(1, R.id.layoutBottom, ReservationPayActivity.class);
		waitFor(() -> "￥2.0".equals(((TextView) pay.findViewById(R.id.tv_appoint_price)).getText().toString()));
		assertEquals("停车单价", ((TextView) ((ViewGroup) pay.findViewById(R.id.ll_Yuyue_parkFree)).getChildAt(0)).getText().toString());
		assertEquals("￥15.0", text(pay, R.id.tvParkFree));
		pickCar(pay, "沪A12345");
		// the time wheel from a set time (the wheel has no year: late on Dec 31 no later time shows), a day on
		TextView time = (TextView) pay.findViewById(R.id.tv_reservation_time);
		time.setTag("20990615120000");
		((ViewGroup) pay.findViewById(R.id.ll_base_pay_block)).getChildAt(0).performClick();
		// Drags the day wheel one step from the 15th, so 2099-06-15 12:00 becomes 2099-06-16
		// 12:00.
		drag((WheelView) pay.mPopupWindow.getContentView().findViewById(R.id.day), 1);
		popupClick(pay, R.id.tv_define);
		assertEquals("2099-06-16 12:00", time.getText().toString());
		((CheckBox) pay.findViewById(R.id.cb_notice)).setChecked(true);
		((CheckBox) pay.findViewById(R.id.cb_balance_pay)).setChecked(true);
		click(pay, R.id.bt_ok);
		assertEquals("￥2.0", popupText(pay, R.id.tvYuyueFree));
		popupClick(pay, R.id.btnOk);
		waitFor(() -> "您已完成预约支付".equals(popupText(pay, R.id.tv_pay_status)));
		// 200.00 minus the 2.0 reservation leaves 198.00.
		assertEquals("198.00", balance());
		popupClick(pay, R.id.btn);
		assertTrue(pay.isFinishing());

		PayOrderDetailsActivity details = next(pay, PayOrderDetailsActivity.class);
		waitFor(() -> texts(details).contains("沪A12345"));
		assertTrue(texts(details).contains("人民广场停车场"));
		click(details, R.id.btn_cancel_order);
		waitFor(() -> "取消订单成功".equals(toast()));
		// The cancellation refunds the 2.0, back to 200.00.
		assertEquals("200.00", balance());
		assertTrue(details.isFinishing());
	}

	@Test
	public void checksStopItBeforeAnyRequestAndLowBalanceIsRefused() {
		login();
		ReservationPayActivity pay = fromParkDetails(0, R.id.tvBottomGotoYuyue, ReservationPayActivity.class);
		click(pay, R.id.bt_ok);
		// The checks run in order: plate, then time, then notice, then payment method; each click
		// meets only the first one still failing.
		assertEquals("请填写完整车牌号", toast());
		pickCar(pay, "沪A12345");
		click(pay, R.id.bt_ok);
		// The default time is not after now, so the time check refuses it.
		assertEquals("预约请选择大于当前的时间", toast());
		((TextView) pay.findViewById(R.id.ll_base_pay_block).findViewById(R.id.tv_reservation_time)).setTag("20991231120000");
		click(pay, R.id.bt_ok);
		assertEquals("请阅读预约须知", toast());
		((CheckBox) pay.findViewById(R.id.cb_notice)).setChecked(true);
		((CheckBox) pay.findViewById(R.id.cb_balance_pay)).setChecked(false);
		click(pay, R.id.bt_ok);
		assertEquals("请选择支付方式", toast());
		// None of the refusals above opened the payment popup.
		assertFalse(pay.mPopupWindow != null && pay.mPopupWindow.isShowing());

		// Available funds of 1.00 are below the 2.0 price.
		Server.find("assets", "cust_id", CUST).put("fundavl", "1.00");
		((CheckBox) pay.findViewById(R.id.cb_balance_pay)).setChecked(true);
		click(pay, R.id.bt_ok);
		popupClick(pay, R.id.btnOk);
		waitFor(() -> "账户余额不足".equals(toast()));
		// The refused payment leaves no reservation row.
		assertTrue(Server.table("reservations").isEmpty());
	}

	@Test
	public void cancellingWithinTwoHoursIsRefused() {
		login();
		Calendar soon = Calendar.getInstance();
		// One hour ahead falls inside the two-hour window in which cancelling is refused.
		soon.add(Calendar.HOUR_OF_DAY, 1);
		String rtime = new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(soon.getTime());
		new ParkFunctionEx().insertParkReservationOrder(CUST, "沪A12345", PHONE, PARK, rtime, "人民广场停车场", null,
				new android.os.Handler(Looper.getMainLooper()));
		// The first reservation row gets id 1, which the details intent below uses.
		waitFor(() -> Server.find("reservations", "id", "1") != null);
		PayOrderDetailsActivity details = start(PayOrderDetailsActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), PayOrderDetailsActivity.class).putExtra("car_cur", 1).putExtra("id", "1"));
		waitFor(() -> texts(details).contains("沪A12345"));
		click(details, R.id.btn_cancel_order);
		waitFor(() -> "预约时间在2小时内，无法取消订单".equals(toast()));
		// The direct insert charged 2.0, and the refused cancellation returns none of it.
		assertEquals("198.00", balance());
		// The reservation keeps status "3".
		assertEquals("3", Server.find("reservations", "id", "1").get("status"));
	}
}
