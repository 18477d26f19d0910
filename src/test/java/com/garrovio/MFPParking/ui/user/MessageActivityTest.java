/*
 * Adds twenty messages to the stub server, opens the message list from the drawer, pulls up from
 * its end to load the rest, and opens the first message's details.
 */
package com.garrovio.MFPParking.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import android.view.MotionEvent;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrovio.MFPParking.JobTest;
import com.ixralor.app.R;

import mfpstub.Server;

/** Messages from the drawer, paged by the last id, and a message's details. */
public class MessageActivityTest extends JobTest {

	@Test
	public void pagedListAndDetails() {
		// Ids 4 to 23 are twenty messages; with the user's others that makes 23, shown as one page
		// of 20 and then three more.
		for (int i = 4; i <= 23; i++) {
			Server.add("messages", "id", "" + i, "cust_id", "6010000060026", "title", "消息" + i, "content", "内容" + i,
					"addtime", "20240310120000", "messagetype", "1");
		}
		login();
		MessageActivity messages = fromDrawer(R.id.txtMessage, MessageActivity.class);
		PullToRefreshListView pull = (PullToRefreshListView) messages.findViewById(R.id.lstMessage);
		ListView list = pull.getRefreshableView();
		waitFor(() -> list.getAdapter().getCount() == 20 + 2);
		list.setSelection(list.getCount() - 2); // the last message (the footer is not selectable), then pulled up
		later(100);
		// Down at y 400, a move to y 100 and up make an upward drag at the end of the list, the
		// pull that loads the next page.
		pull.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 400, 0));
		pull.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 100, 0));
		pull.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 100, 0));
		waitFor(() -> list.getAdapter().getCount() == 23 + 2);
		settle();
		assertEquals(23 + 2, list.getAdapter().getCount());

		// Position 1 is the first row after the header.
		list.performItemClick(null, 1, 0);
		MessageInfoActivity info = next(messages, MessageInfoActivity.class);
		assertTrue(texts(info).contains("欢迎使用"));
		assertTrue(texts(info).contains("2024-03-01 08:35"));
	}
}
