/*
 * Walks the shared-space flow. A space is shared for 08:00 to 18:00 at a price of 6. A search for
 * 19:00 to 20:00 finds nothing, while 09:00 to 12:00 finds the space free. Booking it with the
 * user's car locks the seat, charges the wallet and shows an order number, and the user's
 * appointments then list it as booked.
 */
package com.garrovio.MFPParking.ui.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.garrovio.MFPParking.JobTest;
import com.ixralor.app.R;

import mfpstub.Server;

/** Share a space (kept on the device), find it by time, book it with one of the user's cars (87202001). */
public class ShareActivityTest extends JobTest {

	/** The two-step time picker of the time-bucket field: start, then end. */
	private static void pickTimes(Activity a, int h1, int h2) {
		// One click opens one dialog; its confirm is pressed twice, first for the start hour and
		// then for the end hour.
		click(a, R.id.tvStartTime);
		Dialog d = ShadowDialog.getLatestDialog();
		for (int h : new int[] {h1, h2}) {
			((TimePicker) d.findViewById(R.id.timepicker)).setCurrentHour(h);
			((TimePicker) d.findViewById(R.id.timepicker)).setCurrentMinute(0);
			d.findViewById(R.id.tvConfirm).performClick();
		}
	}

	/**
	 * Builds a fresh row view from the adapter with no view to reuse, so rows can be read even
	 * when the list has not laid them out.
	 */
	private static TextView item(Activity a, int i, int id) {
		ListView lv = (ListView) a.findViewById(R.id.lvAppoint);
		return (TextView) lv.getAdapter().getView(i, null, lv).findViewById(id);
	}

	@Test
	public void shareFindAndBookASpace() {
		login();
		ShareActivity share = start(ShareActivity.class);
		click(share, R.id.tvSharePark);
		ShareParkActivity sp = next(share, ShareParkActivity.class);
		int[] ids = {R.id.etName, R.id.etPark, R.id.etCity, R.id.etRegion, R.id.etPosition, R.id.etPhone, R.id.etPrice};
		String[] values = {"李先生", "徐泾小区停车场", "上海", "青浦区", "12", "13900000000", "6"};
		// ids and values are parallel arrays; value i fills field i.
		for (int i = 0; i < ids.length; i++) ((EditText) sp.findViewById(ids[i])).setText(values[i]);
		pickTimes(sp, 8, 18);
		assertEquals("08:00--18:00", ((TextView) sp.findViewById(R.id.tvStartTime)).getText().toString());
		click(sp, R.id.tvConfirm);
		// The share screen finishes on a delay, so time is advanced before the check.
		later(1300);
		assertTrue(sp.isFinishing());

		resume(share);
		click(share, R.id.tvNeedPark);
		NeedParkActivity need = next(share, NeedParkActivity.class);
		click(need, R.id.tvEndTime); // the date-and-time picker
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		later(0);
		// Accepting the picker's default writes a date and time in the yyyy年MM月dd日 HH:mm form.
		assertTrue(((TextView) need.findViewById(R.id.tvEndTime)).getText().toString().matches("\\d{4}年\\d\\d月\\d\\d日 \\d\\d:\\d\\d"));
		pickTimes(need, 19, 20); // outside the shared hours: nothing
		click(need, R.id.tvSeek);
		later(1000);
		NearAppointActivity near = next(need, NearAppointActivity.class);
		assertEquals(0, ((ListView) near.findViewById(R.id.lvAppoint)).getAdapter().getCount());
		resume(need);
		pickTimes(need, 9, 12);
		click(need, R.id.tvSeek);
		later(1000);
		near = next(need, NearAppointActivity.class);
		assertEquals("徐泾小区停车场", item(near, 0, R.id.title).getText().toString());
		// 9 to 12 lies inside the shared 8 to 18, so the space is found and shown as free.
		assertEquals("空闲", item(near, 0, R.id.zhuangtai).getText().toString());

		ListView lv = (ListView) near.findViewById(R.id.lvAppoint);
		lv.performItemClick(null, 0, 0);
		AppointDetailActivity detail = next(near, AppointDetailActivity.class);
		click(detail, R.id.tvAppoint);
		waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.lLayout_content) != null);
		LinearLayout cars = (LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.lLayout_content);
		assertEquals("沪A12345", ((TextView) cars.getChildAt(0)).getText().toString());
		cars.getChildAt(0).performClick();
		// The new lock row for the space's seat shows that the booking reached the server.
		waitFor(() -> Server.find("locks", "seat_code", "3101180000610112") != null);
		settle();
		later(1000);
		assertTrue(detail.isFinishing());
		View toast = ShadowToast.getLatestToast().getView();
		assertTrue(((TextView) toast.findViewById(R.id.tvNum)).getText().toString().matches("订单号：\\d{6}"));
		// 194.00 is the 200.00 balance that the wallet test shows, less the price of 6 entered
		// above.
		assertEquals("194.00", Server.find("assets", "cust_id", "6010000060026").get("fundavl"));

		resume(share);
		share.findViewById(R.id.btnFunction).performClick();
		MyAppointActivity mine = next(share, MyAppointActivity.class);
		assertEquals("已预约", item(mine, 0, R.id.zhuangtai).getText().toString());
		assertEquals("08:00--18:00", item(mine, 0, R.id.subtitle).getText().toString());
	}
}
