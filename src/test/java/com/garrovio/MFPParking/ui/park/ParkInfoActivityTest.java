/*
 * Tests the legacy lot details screen, opened by an explicit intent carrying a lot code from the
 * Expo centre set by ExpoJobTest. The first test checks the spoken details, sends a comment after
 * a login redirect and expects the score and count to change. It then pads the comments to 20 and
 * checks that a pull past the end keeps the list. The second test marks a lot as a favourite,
 * opens its lock-space booking, gets a taken space refused and reserves a free one. It then checks
 * the balance and the space's idle flag on the Server.
 */
package com.garrovio.MFPParking.ui.park;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.garrovio.MFPParking.ui.ReservationParkInfoNewActivity;
import com.garrovio.MFPParking.ui.user.LoginActivity;
import com.iflytek.cloud.SpeechSynthesizer;
import com.ixralor.app.R;

import mfpstub.Server;

/**
 * A lot's details (legacy screen, opened from the Expo park map with the lot's code): read aloud, its comments, a new comment
 * (which changes the lot's score); a favourite; a reservable lot's lock spaces: a taken one is refused, a free one is reserved.
 */
public class ParkInfoActivityTest extends ExpoJobTest {

	/**
	 * Puts the lot code in TAG_PARK_CODE and returns only once the name view has text, meaning the
	 * details have loaded.
	 */
	private static ParkInfoActivity open(String parkCode) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParkInfoActivity.class);
		ParkInfoActivity info = start(ParkInfoActivity.class, intent.putExtra(ParkInfoActivity.TAG_PARK_CODE, parkCode));
		waitFor(() -> ((TextView) info.findViewById(R.id.tvParkInfoName)).length() > 0);
		return info;
	}

	@Test
	public void detailsReadAloudAndANewCommentChangesTheScore() {
		ParkInfoActivity info = open("420104000001");
		// The seeded lot starts with two comments and a score of 4.
		waitFor(() -> texts(info).containsAll(Arrays.asList("金山大道1号停车场", "每小时5元", "4分", "用户评论(2)")));
		click(info, R.id.btnParkInfoBroadcast);
		// From the Expo centre (30.6252, 114.2212) to this lot (30.6378, 114.2225) is about 1.40
		// km north plus 0.125 km east, so about 1.41 km.
		assertTrue(SpeechSynthesizer.spokenText().contains("金山大道1号停车场。距离1.41千米,"));
		assertTrue(SpeechSynthesizer.spokenText().contains("剩余空车位150个，停车场收费标准每小时5元。"));
		// commenting needs a logged-in user
		click(info, R.id.btnParkInfoComment);
		// With no login, the comment button opens LoginActivity instead of the comment form.
		next(info, LoginActivity.class);
		login();
		// Resuming lets the details screen see the login before the second click.
		resume(info);
		click(info, R.id.btnParkInfoComment);
		CommentReleaseActivity release = next(info, CommentReleaseActivity.class);
		Button send = (Button) release.findViewById(R.id.btnCommentRelease);
		((EditText) release.findViewById(R.id.etCommentContent)).setText("   ");
		// Content made only of spaces keeps the send button disabled.
		assertFalse(send.isEnabled());
		for (int id : new int[] {R.id.rbScoreEnvironment, R.id.rbScorePrice, R.id.rbScoreService}) {
			((RatingBar) release.findViewById(id)).setRating(1);
		}
		((EditText) release.findViewById(R.id.etCommentContent)).setText("出口排队太久");
		assertTrue(send.isEnabled());
		click(release, R.id.btnCommentRelease);
		waitFor(release::isFinishing);
		// Hands the details screen a RESULT_OK for the request made with the form's intent, as the
		// form finishing would.
		shadowOf(info).receiveResult(release.getIntent(), Activity.RESULT_OK, new Intent());
		resume(info);
		// (4.33 + 3.67 + 1) / 3 = 3
		waitFor(() -> texts(info).containsAll(Arrays.asList("3分", "用户评论(3)", "出口排队太久")));

		for (int i = 0; i < 17; i++) { // 20 comments: the empty next page at the list's end keeps the list
			// Server.nextId gives each row a fresh id, and park_code ties all 17 rows to this lot,
			// making 3 + 17 = 20.
			Server.add("comments", "id", Server.nextId("comments", "id"), "park_id", "11", "park_code", "420104000001",
					"cust_id", "6010000060093", "cust_name", "游客", "score1", "4", "score2", "4", "score3", "4", "content", "还行",
					"comment_time", "20240414100000");
		}
		click(info, R.id.tvParkInfoMore);
		CommentListActivity all = next(info, CommentListActivity.class);
		ListView comments = (ListView) all.findViewById(R.id.lvComments);
		waitFor(() -> comments.getAdapter().getCount() == 20);
		// Selects the last row so that the upward drag below (y 300 to 200) asks for the next
		// page.
		comments.setSelection(19);
		settle();
		long t = SystemClock.uptimeMillis();
		comments.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
		comments.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 200, 0));
		comments.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 200, 0));
		settle();
		// The next page is empty, and the list must stay visible with its 20 rows rather than
		// switch to the no-comments message.
		assertEquals(View.VISIBLE, comments.getVisibility());
		assertEquals(20, comments.getAdapter().getCount());
		assertFalse(texts(all).contains("暂无评论"));
	}

	@Test
	public void aTakenSpaceIsRefusedAFreeOneIsReserved() {
		login();
		ParkInfoActivity info = open("310101000001");
		click(info, R.id.btnParkInfoCollect);
		waitFor(() -> "收藏成功".equals(toast()));
		click(info, R.id.tvParkInfoParkOrder);
		ReservationParkInfoNewActivity book = next(info, ReservationParkInfoNewActivity.class);
		GridView spaces = (GridView) book.findViewById(R.id.gidParkSpaces);
		waitFor(() -> spaces.getAdapter() != null);
		// five lock spaces: A003 taken, B002's lock offline
		assertEquals("3", ((TextView) book.findViewById(R.id.reservation_carport_y)).getText().toString());
		assertEquals("5", ((TextView) book.findViewById(R.id.reservation_carport_a)).getText().toString());
		// Position 2 is the taken space, so only a toast follows and no booking starts.
		spaces.performItemClick(null, 2, 2);
		assertEquals("该车位已占用", toast());
		spaces.performItemClick(null, 0, 0);
		// A picked space gets the default 30-minute duration.
		waitFor(() -> texts(book).contains("30分钟"));
		click(book, R.id.txtReservationTime);
		tapInDialog("60分钟");
		assertTrue(texts(book).contains("2元"));
		click(book, R.id.btnReservation);
		tapInDialog("预约");
		waitFor(() -> "预约成功".equals(toast()));
		assertTrue(book.isFinishing());
		// 200.00 minus the 2元 charge gives 198.00, and seat 31010100000101 of lot 310101000001 is
		// no longer idle.
		assertEquals("198.00", Server.find("assets", "cust_id", "6010000060026").get("fundbal"));
		assertEquals("0", Server.find("seats", "seat_code", "31010100000101").get("idle"));
	}
}
