/*
 * Checks that ICEThreadModel calls the listener's setRunOperation off the main looper's thread,
 * handing it the exact list given to startICEThread and the handler given to the constructor. Each
 * test waits on a latch counted down inside the listener, so its assertions run only after the
 * operation has finished.
 */
package com.ice.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ICEThreadModelTest {

	@Test
	public void runsOperationOnWorkerThreadAndHandlerDeliversItsResult() throws Exception {
		// Rule: startICEThread runs setRunOperation on a background thread with the same list and the
		// constructor's handler; the operation's message reaches the handler on the main looper.
		final List<Object> received = new ArrayList<Object>();
		final Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Joins what and obj, so a message with what 2000 and obj "P01" becomes
				// "2000:P01".
				received.add(msg.what + ":" + msg.obj);
			}
		};
		final List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
		params.add(new ICEParameterModel("park_code", "P01"));
		// Holds the thread, list and handler seen on the worker, so the main thread can compare
		// them by identity once the latch opens.
		final Object[] seen = new Object[3];
		final CountDownLatch done = new CountDownLatch(1);
		ICEThreadModel tm = new ICEThreadModel(handler);
		tm.setThreadListener(new ICEThreadModel.ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> p, Handler h) {
				seen[0] = Thread.currentThread();
				seen[1] = p;
				seen[2] = h;
				h.sendMessage(h.obtainMessage(2000, p.get(0).getValue()));
				done.countDown();
			}
		});
		tm.startICEThread(params);
		// The five-second bound makes a listener that never runs fail the test instead of hanging
		// it.
		assertTrue(done.await(5, TimeUnit.SECONDS));
		// The message is only queued on the paused main looper; idle() runs it, and without this
		// call received stays empty.
		shadowOf(Looper.getMainLooper()).idle();

		assertNotSame(Looper.getMainLooper().getThread(), seen[0]);
		assertSame(params, seen[1]);
		assertSame(handler, seen[2]);
		assertEquals(1, received.size());
		assertEquals("2000:P01", received.get(0));
	}

	@Test
	public void acceptsNullHandlerAndNullParams() throws Exception {
		// Rule: callers pass a null handler (UserBaseFunction) and null params (UserFunction); both reach the operation.
		final Object[] seen = { "unset", "unset" };
		final CountDownLatch done = new CountDownLatch(1);
		ICEThreadModel tm = new ICEThreadModel(null);
		tm.setThreadListener(new ICEThreadModel.ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> p, Handler h) {
				seen[0] = p;
				seen[1] = h;
				done.countDown();
			}
		});
		tm.startICEThread(null);
		assertTrue(done.await(5, TimeUnit.SECONDS));
		assertNull(seen[0]);
		assertNull(seen[1]);
	}
}
