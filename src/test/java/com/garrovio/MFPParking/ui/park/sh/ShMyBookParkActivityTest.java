/*
 * Books twelve reservations through ParkFunctionEx and marks the newest cancelled. It then checks
 * that the drawer's reservation list shows ten of them, loads the other two when pulled up from
 * its end, and opens an order's details.
 */
package com.garrovio.MFPParking.ui.park.sh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;

import org.junit.Test;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import com.garrovio.MFPParking.JobTest;
import com.garrovio.MFPParking.function.ParkFunctionEx;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixralor.app.R;

import mfpstub.Server;

/** My reservations, from the drawer, ten at a time (the next ones on a pull from the end); an item opens its order details. */
public class ShMyBookParkActivityTest extends JobTest {

	@Test
	public void reservationsPagedByOffsetAndOpenTheirDetails() {
		login();
		Server.find("parks", "park_code", "310101000001").put("appoint_num", "20");
		// A booking time 86400000 ms (one day) ahead of now, formatted as yyyyMMddHHmmss.
		String later = new SimpleDateFormat("yyyyMMddHHmmss").format(System.currentTimeMillis() + 86400000L);
		for (int i = 0; i < 12; i++) {
			new ParkFunctionEx().insertParkReservationOrder("6010000060026", i == 11 ? "沪B00011" : "沪A12345", PHONE,
					"310101000001", later, "人民广场停车场", null, new Handler(Looper.getMainLooper()));
			final String id = "" + (i + 1);
			// Waiting for each id before the next insert keeps the server's ids in insertion
			// order, so the twelfth booking, 沪B00011, is id 12.
			waitFor(() -> Server.find("reservations", "id", id) != null);
		}
		Server.find("reservations", "id", "12").put("status", "6"); // cancelled, as 87204003 leaves it
		Server.find("reservations", "id", "12").put("reservation_status", "3");

		ShMyBookParkActivity books = fromDrawer(R.id.txtReservation, ShMyBookParkActivity.class);
		PullToRefreshListView pull = (PullToRefreshListView) books.findViewById(R.id.lvMyBook);
		ListView list = pull.getRefreshableView();
		// Ten reservations plus the list's header and footer; 沪B00011 is on this first page
		// because the newest come first.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10 + 2);
		assertTrue(texts(books).contains("车牌号：沪B00011"));
		// the cancelled order (first, newest) says so; a booked one offers navigation
		assertEquals("订单已取消", ((android.widget.TextView) list.getChildAt(1).findViewById(R.id.tvStatus)).getText().toString());
		// Child 0 is the header, so children 1 and 2 are the first two reservations.
		assertEquals("立即导航", ((android.widget.TextView) list.getChildAt(2).findViewById(R.id.tvStatus)).getText().toString());

		// scrolled to the end, then pulled up
		for (int i = 0; i < 20 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
			list.scrollListBy(200);
		}
		long t = SystemClock.uptimeMillis();
		// A drag from y 300 up to y 100 with the list at its end is the pull-up that asks for the
		// next page.
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 100, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 100, 0));
		waitFor(() -> list.getAdapter().getCount() == 12 + 2);

		// Position 1 is the newest reservation, id 12, so its details show 沪B00011.
		list.performItemClick(list.getChildAt(1), 1, 0);
		PayOrderDetailsActivity details = next(books, PayOrderDetailsActivity.class);
		waitFor(() -> texts(details).contains("沪B00011"));
		assertEquals("人民广场停车场", ((android.widget.TextView) details.findViewById(R.id.tv_park_name)).getText().toString());
	}
}
