/*
 * Drives the roadside purchase screens with simulated taps, and also calls UserFunction's request
 * methods directly with a main-looper Handler, checking the answers and the Server tables. The
 * first test enters berth 1001 on the keypad and picks the first car in the dialog. It lets the
 * time screen complete the purchase, then toggles auto-renew. The second test pays for a berth,
 * reads the balance and then reads the purchase info. It waits for each answer's message before
 * sending the next request.
 */
package com.garrovio.MFPParking.ui;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ListView;

import com.garrovio.MFPParking.JobTest;
import com.garrovio.MFPParking.MyApplication;
import com.garrovio.MFPParking.function.UserFunction;
import com.garrovio.MFPParking.model.RoadsideModel;
import com.garrovio.MFPParking.model.UserModel;
import com.ixralor.app.R;

import mfpstub.Server;

/** The legacy roadside screens (the roadside purchase's older version, started by explicit intent) and the legacy REST calls they hold. */
public class LocalDataRoadsidePayActivityTest extends JobTest {

	@Test
	public void berthAndCarPickedThenAutoRenewIsSet() {
		login();
		LocalDataRoadsidePayActivity pay = start(LocalDataRoadsidePayActivity.class);
		// Before any input, the hour count reads 1.0.
		assertEquals("1.0", text(pay, R.id.tvParkTime));
		// Each keypad tap appends one digit, so the taps 1, 0, 0, 1 give berth 1001.
		for (int id : new int[] {R.id.tvNum1, R.id.tvNum0, R.id.tvNum0, R.id.tvNum1}) {
			click(pay, id);
		}
		assertEquals("1001", text(pay, R.id.tvParkPlaceNumber));
		click(pay, R.id.btnStartToPay);
		// Starting the payment opens a car-pick dialog, whose lvPick list is taken from the latest
		// dialog.
		ListView cars = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvPick);
		cars.performItemClick(null, 0, 0);
		LocalDataRoadsideTimeActivity time = next(pay, LocalDataRoadsideTimeActivity.class);
		assertTrue(texts(time).containsAll(asList("1001", "鄂A10000", "10元")));
		// Advancing the clock 13 seconds lets the time screen's countdown run out and confirm the
		// purchase.
		later(13000);
		assertEquals("购买成功！", toast());

		click(time, R.id.imgAutoPay);
		waitFor(() -> "您已成功取消自动续费！".equals(toast()));
		// The toast text speaks of cancelling, but the renewals row for the car then holds
		// is_renew "0".
		assertEquals("0", Server.table("renewals").get(0).get("is_renew"));
		assertEquals("鄂A10000", Server.table("renewals").get(0).get("carno"));
	}

	@Test
	public void legacyPurchaseChargesTheBalanceInFenAndShowsInTheInfo() {
		UserModel user = login();
		// Maps each message's what to its obj, so a key is present only once that answer has
		// arrived; a repeated what overwrites the earlier obj.
		final Map<Integer, Object> got = new HashMap<Integer, Object>();
		Handler h = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				got.put(msg.what, msg.obj);
			}
		};
		UserFunction f = new UserFunction();
		f.payRoadsideMoney(user.getMemberId(), user.getToken(), "沪A12345", "20.0", PHONE, "2001", "150", "1", h);
		// Each wait lets the previous request finish before the next is sent, so the balance read
		// already sees the charge.
		waitFor(() -> got.containsKey(56));
		f.getBalanceExtra(user.getMemberId(), user.getToken(), h);
		waitFor(() -> got.containsKey(59));
		// The balance is held in fen: 200.00 less the 20.0 charge leaves 180.00 yuan, which reads
		// 18000.
		assertEquals(18000f, MyApplication.user.getMemberBalance(), 0.001f);
		f.getRoadsideInfo(user.getMemberId(), user.getToken(), PHONE, h);
		waitFor(() -> got.containsKey(57));
		RoadsideModel info = (RoadsideModel) got.get(57);
		assertEquals("沪A12345 2001 1", info.getCarno() + " " + info.getNo() + " " + info.getAuto());
		// The 20.0 charge is also stored in fen, as 2000.
		assertEquals(2000f, info.getMoney(), 0.001f);
		// The "150" passed above comes back as 9000, that is 150 × 60 seconds.
		assertEquals(9000, info.getSumTime());
		// The remaining time is the bought 9000 less the few seconds the test has taken.
		assertTrue(info.getTime() > 8900);
	}
}
