/*
 * Tests the favourites screen opened from the drawer. Two favourite rows are seeded for the
 * logged-in member. A synthetic left swipe reveals each row's remove button. The checks then
 * follow the adapter count, the toast and the favourites table on the Server. Between the two
 * removals an item click opens the remaining park's details with its park code. The last removal
 * must leave the empty-list message.
 */
package com.garrovio.MFPParking.ui.park;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.garrovio.MFPParking.JobTest;
import com.garrovio.MFPParking.ui.park.sh.ShParkInfoBaseActivity;
import com.ixralor.app.R;

import mfpstub.Server;

/** The favourites from the drawer; a swipe removes one, an item opens its park. */
public class ParkCollectActivityTest extends JobTest {

	/**
	 * Sends a 150 ms gesture: down 10 px from the list's right edge at the row's vertical middle,
	 * then two moves ending at x = 10, then up. For a 480 px wide list that runs x 470 to 270 to
	 * 10.
	 */
	private static void swipeLeft(ListView lv, View row) {
		float y = row.getTop() + row.getHeight() / 2f, x = lv.getWidth() - 10;
		long t = SystemClock.uptimeMillis();
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x - 200, y, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, y, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 10, y, 0));
	}

	@Test
	public void favouritesListedRemovedBySwipeAndOpened() {
		String me = login().getMemberId();
		// collect_id 1 and 3 are expected to show as 人民广场停车场 and 外滩公共停车场.
		Server.add("favourites", "id", "1", "cust_id", me, "collecttype", "1", "collect_id", "1");
		Server.add("favourites", "id", "2", "cust_id", me, "collecttype", "1", "collect_id", "3");
		ParkCollectActivity favourites = fromDrawer(R.id.txtCollect, ParkCollectActivity.class);
		ListView lv = (ListView) favourites.findViewById(R.id.lvParkCollect);
		waitFor(() -> lv.getAdapter() != null && lv.getChildCount() == 2);
		assertTrue(texts(favourites).containsAll(Arrays.asList("人民广场停车场", "外滩公共停车场")));

		swipeLeft(lv, lv.getChildAt(0));
		// The remove button is found by its label inside the swiped row, which is still child 0.
		find(lv.getChildAt(0), "取消收藏").performClick();
		later(1000);
		waitFor(() -> "取消收藏成功".equals(toast()) && lv.getAdapter().getCount() == 1);
		// The Server keeps one favourite for this member, so the removal reached the table and not
		// only the list.
		assertEquals(1, Server.where("favourites", "cust_id", me).size());
		settle();
		assertTrue(texts(favourites).contains("外滩公共停车场"));
		assertTrue(!texts(favourites).contains("人民广场停车场"));

		// After the first removal, child 0 is 外滩公共停车场, whose park code 310101000003 must travel as
		// TAG_PARK_CODE.
		lv.performItemClick(lv.getChildAt(0), 0, 0);
		ShParkInfoBaseActivity info = next(favourites, ShParkInfoBaseActivity.class);
		assertEquals("310101000003", info.getIntent().getStringExtra(ShParkInfoBaseActivity.TAG_PARK_CODE));

		swipeLeft(lv, lv.getChildAt(0)); // the last one: the list empties
		find(lv.getChildAt(0), "取消收藏").performClick();
		later(1000);
		waitFor(() -> lv.getAdapter().getCount() == 0);
		// With no rows left, the screen shows the no-favourites message.
		assertTrue(texts(favourites).contains("暂无收藏的停车场"));
		assertTrue(!texts(favourites).contains("外滩公共停车场"));
	}
}
