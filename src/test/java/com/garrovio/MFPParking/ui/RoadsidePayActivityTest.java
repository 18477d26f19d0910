package com.garrovio.MFPParking.ui;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.garrovio.MFPParking.JobTest;
import com.garrovio.MFPParking.zxing.MipcaActivityCapture;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ixralor.app.R;

import mfpstub.Server;
import mfpstub.WalletServices;

/** J22: buy time for a roadside berth: the berth scanned, hours, fee, balance, countdown, purchase, remaining time, auto-renew. */
public class RoadsidePayActivityTest extends JobTest {

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** A camera preview frame (NV21: luminance first) showing a QR code of the text. */
	private static byte[] qrFrame(String text, int size) throws Exception {
		BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
		byte[] frame = new byte[size * size * 3 / 2];
		for (int y = 0; y < size; y++) {
			for (int x = 0; x < size; x++) {
				frame[y * size + x] = (byte) (m.get(x, y) ? 0 : 255);
			}
		}
		return frame;
	}

	/** Drags the wheel up by one item (one more hour). */
	private static void dragUpOneItem(View wheel) {
		float item = 40 * wheel.getResources().getDisplayMetrics().density;
		long t = SystemClock.uptimeMillis();
		wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
		wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 100 - item, 0));
		wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 100 - item, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
	}

	@Test
	public void scannedBerthIsBoughtFromTheBalanceAndRuns() throws Exception {
		login();
		MainActivity main = start(MainActivity.class);
		click(main, R.id.stop_car_rl);
		RoadsideTransitionActivity transition = next(main, RoadsideTransitionActivity.class);
		waitFor(() -> transition.isFinishing());
		// the screen goes through pause and resume around the scan, as it does when the scan screen covers it
		ActivityController<RoadsidePayActivity> payScreen = Robolectric.buildActivity(RoadsidePayActivity.class,
				shadowOf(transition).getNextStartedActivity()).setup();
		RoadsidePayActivity pay = payScreen.get();
		waitFor(() -> "200.00元".equals(text(pay, R.id.tvMoneyWeHave)));

		dragUpOneItem(pay.findViewById(R.id.wv_wheelview1));
		assertEquals("2.0", text(pay, R.id.tvParkTime));
		click(pay, R.id.btnFunction);
		Intent scan = shadowOf(pay).getNextStartedActivity();
		MipcaActivityCapture capture = start(MipcaActivityCapture.class, scan);
		Camera camera = Camera.open();
		Camera.Parameters parameters = camera.getParameters();
		parameters.setPreviewSize(240, 240);
		camera.setParameters(parameters);
		capture.onPreviewFrame(qrFrame("1001", 240), camera);
		assertTrue(capture.isFinishing());
		payScreen.pause();
		shadowOf(pay).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
		payScreen.resume();
		waitFor(() -> "20.0元".equals(text(pay, R.id.tvMoneyWeNeed)));

		click(pay, R.id.btnStartToPay);
		waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
		RoadsideTimeActivity time = next(pay, RoadsideTimeActivity.class);
		assertTrue(texts(time).containsAll(asList("南京东路", "1001", "沪A12345", "20.0元", "取消(12秒)")));
		// the 12-second countdown confirms by itself: the fee comes off the balance and the bought time runs
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
		waitFor(() -> "您已成功提交预约".equals(toast()));
		assertEquals("180.00", WalletServices.asset("6010000060026").get("fundavl"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(text(time, R.id.txtTime), text(time, R.id.txtTime).startsWith("01:59:5"));

		click(time, R.id.imgAutoPay);
		waitFor(() -> "您已成功取消自动续费！".equals(toast()));
		// the way in now shows the running purchase, auto-renew on ("0")
		RoadsideTransitionActivity again = start(RoadsideTransitionActivity.class);
		waitFor(() -> again.isFinishing());
		Intent running = shadowOf(again).getNextStartedActivity();
		assertEquals(RoadsideTimeActivity.class.getName(), running.getComponent().getClassName());
		assertEquals("0", running.getStringExtra("auto"));
		assertTrue(running.getIntExtra("time_sy", 0) > 7000);
	}

	@Test
	public void userWithNoCarIsToldSoBeforeAnyPurchase() {
		login();
		Server.table("cars").clear();
		RoadsidePayActivity pay = start(RoadsidePayActivity.class);
		for (int id : new int[] {R.id.tvNum1, R.id.tvNum0, R.id.tvNum0, R.id.tvNum2}) {
			click(pay, id);
		}
		waitFor(() -> "10.0元".equals(text(pay, R.id.tvMoneyWeNeed)));
		click(pay, R.id.btnStartToPay);
		waitFor(() -> "当前车辆列表为空！".equals(toast()));
		assertNull(shadowOf(pay).getNextStartedActivity());
		assertEquals("200.00", WalletServices.asset("6010000060026").get("fundavl"));
	}
}
