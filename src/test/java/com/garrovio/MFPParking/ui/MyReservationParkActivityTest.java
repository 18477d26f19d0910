/*
 * Books a space with a ground lock through ReservationFunction.appointParkLock, then drives
 * MyReservationParkActivity through lowering and raising the lock. book() waits until the handler
 * holds the answer bundle, so each booking is complete before the next step. A second booking of
 * the same space is refused. Once the lock is raised after leaving, the list empties and the space
 * can be booked again.
 */
package com.garrovio.MFPParking.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garrovio.MFPParking.JobTest;
import com.garrovio.MFPParking.MyApplication;
import com.garrovio.MFPParking.function.ReservationFunction;
import com.ixralor.app.R;

import mfpstub.Server;

/** A locked space (87202001) in 我的预约: lower the lock on arrival, raise it on leaving, which frees the space. */
public class MyReservationParkActivityTest extends JobTest {
	private static final String SEAT = "31010100000102"; // space A002 of the seed

	/** Locks the space as ReservationParkInfoNewActivity does; the answer's msgCode and msgText. */
	private static Bundle book() {
		// A one-element array lets the anonymous handler hand back its result, since the locals it
		// captures must be effectively final.
		final Bundle[] answer = new Bundle[1];
		new ReservationFunction().appointParkLock(MyApplication.user.getMemberId(), "310101000001", "310101", 1, SEAT,
				"60", "2", new Handler(Looper.getMainLooper()) {
					@Override
					public void handleMessage(Message msg) {
						answer[0] = msg.getData();
					}
				});
		// Returns only after the handler has stored the message's data bundle.
		waitFor(() -> answer[0] != null);
		return answer[0];
	}

	private static View row(MyReservationParkActivity a) {
		ListView lv = (ListView) a.findViewById(R.id.lstMyReservation);
		ListAdapter ad = lv.getAdapter();
		// Builds row 0 fresh from the adapter on each call, so the view reflects the adapter's
		// current data.
		return ad.getView(0, null, lv);
	}

	private static Button lockButton(final MyReservationParkActivity a, final String label) {
		// The button's label changes with the lock state, so waiting for a label waits for that
		// state.
		waitFor(() -> ((ListView) a.findViewById(R.id.lstMyReservation)).getAdapter() != null
				&& label.equals(((Button) row(a).findViewById(R.id.btnReservation)).getText().toString()));
		return (Button) row(a).findViewById(R.id.btnReservation);
	}

	@Test
	public void lowerOnArrivalRaiseOnLeavingFreesTheSpace() {
		login();
		assertEquals("0", book().getString("msgCode"));
		// The first booking takes 2.00 from the account's fundavl, matching the ¥ 2元 shown on the
		// row.
		assertEquals("198.00", Server.find("assets", "cust_id", MyApplication.user.getMemberId()).get("fundavl"));
		// Booking the same seat again is refused with this text.
		assertEquals("该车位已被预约", book().getString("msgText"));

		MyReservationParkActivity a = start(MyReservationParkActivity.class);
		lockButton(a, "我到了\n放下地锁");
		View r = row(a);
		assertEquals("人民广场停车场", ((TextView) r.findViewById(R.id.tvReservationParkName)).getText().toString());
		assertEquals("A002", ((TextView) r.findViewById(R.id.tvReservationParkNum)).getText().toString());
		assertEquals("¥ 2元", ((TextView) r.findViewById(R.id.tvReservationPreAmt)).getText().toString());

		// Each click waits first for the label of the expected state, so lowering completes before
		// raising.
		lockButton(a, "我到了\n放下地锁").performClick();
		lockButton(a, "我已离开\n抬起地锁").performClick();
		// Raising the lock asks for confirmation before the request is sent.
		confirm();
		waitFor(() -> a.findViewById(R.id.tvMyReservationNone).getVisibility() == View.VISIBLE);
		// Once the space is freed, the same seat books successfully again.
		assertEquals("0", book().getString("msgCode"));
	}
}
