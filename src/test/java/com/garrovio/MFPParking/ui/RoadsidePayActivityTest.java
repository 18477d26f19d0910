/*
 * Drives a roadside purchase from the main screen. RoadsideTransitionActivity routes either to the
 * pay screen or to the running purchase. The hour wheel and a scanned QR code for the berth set
 * the fee, and the time screen's countdown takes payment from the balance. Later visits to the
 * transition screen show the running purchase with its auto-renew flag, and, once the start time
 * is moved back, its overtime. The second test shows that a user with no car is stopped by a
 * toast, with no charge.
 */
package com.garrovio.MFPParking.ui;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;

import android.content.Intent;
import android.hardware.Camera;

import com.garrovio.MFPParking.JobTest;
import com.garrovio.MFPParking.widget.WheelView;
import com.garrovio.MFPParking.zxing.MipcaActivityCapture;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ixralor.app.R;

import mfpstub.Server;
import mfpstub.WalletServices;

/** Buy time for a roadside berth: the berth scanned, hours, fee, balance, countdown, purchase, remaining time, auto-renew, overtime. */
public class RoadsidePayActivityTest extends JobTest {

	/** A camera preview frame (NV21: luminance first) showing a QR code of the text. */
	private static byte[] qrFrame(String text, int size) throws Exception {
		// Encodes the text as a size × size matrix of modules.
		BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
		// An NV21 frame holds size² luminance bytes followed by size²/2 chroma bytes, so 240 gives
		// 57600 + 28800 = 86400 bytes; the chroma part stays zero.
		byte[] frame = new byte[size * size * 3 / 2];
		for (int y = 0; y < size; y++) {
			for (int x = 0; x < size; x++) {
				// Dark modules become 0 (black) and light ones 255, stored row by row at y * size
				// + x; the matrix is read as (column, row).
				frame[y * size + x] = (byte) (m.get(x, y) ? 0 : 255);
			}
		}
		return frame;
	}

	@Test
	public void scannedBerthIsBoughtFromTheBalanceAndRuns() throws Exception {
		login();
		MainActivity main = start(MainActivity.class);
		click(main, R.id.stop_car_rl);
		RoadsideTransitionActivity transition = next(main, RoadsideTransitionActivity.class);
		waitFor(() -> transition.isFinishing());
		RoadsidePayActivity pay = next(transition, RoadsidePayActivity.class);
		// The seed balance shows as 200.00元.
		waitFor(() -> "200.00元".equals(text(pay, R.id.tvMoneyWeHave)));

		drag((WheelView) pay.findViewById(R.id.wv_wheelview1), 1); // one more hour
		// One hour plus the dragged hour shows 2.0.
		assertEquals("2.0", text(pay, R.id.tvParkTime));
		click(pay, R.id.btnFunction);
		Intent scan = started(pay, MipcaActivityCapture.class);
		MipcaActivityCapture capture = start(MipcaActivityCapture.class, scan);
		// The preview size is set to 240 × 240 to match the frame built below, so the decoder
		// reads it with the right dimensions.
		Camera camera = Camera.open();
		Camera.Parameters parameters = camera.getParameters();
		parameters.setPreviewSize(240, 240);
		camera.setParameters(parameters);
		// Decoding berth 1001 from the frame finishes the capture activity.
		capture.onPreviewFrame(qrFrame("1001", 240), camera);
		assertTrue(capture.isFinishing());
		// Hands the capture's result code and intent back to the pay screen, as a returning scan
		// would.
		shadowOf(pay).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
		resume(pay);
		// Two hours at berth 1001 cost 20.0元.
		waitFor(() -> "20.0元".equals(text(pay, R.id.tvMoneyWeNeed)));

		click(pay, R.id.btnStartToPay);
		// The purchase request is asynchronous; the time screen starts only once it answers.
		waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
		RoadsideTimeActivity time = next(pay, RoadsideTimeActivity.class);
		// The time screen lists the road, berth, plate and fee, with a 12-second cancel countdown.
		assertTrue(texts(time).containsAll(asList("南京东路", "1001", "沪A12345", "20.0元", "取消(12秒)")));
		// the 12-second countdown confirms by itself: the fee comes off the balance and the bought time runs
		later(13000);
		waitFor(() -> "您已成功提交预约".equals(toast()));
		// The balance drops from 200.00 to 180.00 after the 20.0 fee.
		assertEquals("180.00", WalletServices.asset("6010000060026").get("fundavl"));
		assertTrue(texts(time).contains("停车完成") && !texts(time).contains("确定"));
		later(2000);
		// Two seconds into the two bought hours, the remaining time reads 01:59:5x.
		assertTrue(text(time, R.id.txtTime), text(time, R.id.txtTime).startsWith("01:59:5"));

		assertTrue(time.findViewById(R.id.imgAutoPay).isShown()); // auto-renew is off
		click(time, R.id.imgAutoPay);
		waitFor(() -> "您已成功取消自动续费！".equals(toast()));
		// the way in now shows the running purchase, auto-renew on ("0")
		RoadsideTransitionActivity again = start(RoadsideTransitionActivity.class);
		waitFor(() -> again.isFinishing());
		Intent running = started(again, RoadsideTimeActivity.class);
		assertEquals("0", running.getStringExtra("auto"));
		// Remaining seconds are still above 7000 of the 7200 bought.
		assertTrue(running.getIntExtra("time_sy", 0) > 7000);
		// the time used up: still the user's purchase, now overtime
		Server.table("roadside").get(0).put("start", "" + (System.currentTimeMillis() - 7300 * 1000L));
		RoadsideTransitionActivity over = start(RoadsideTransitionActivity.class);
		waitFor(() -> over.isFinishing());
		RoadsideTimeActivity overtime = next(over, RoadsideTimeActivity.class);
		assertTrue(texts(overtime).toString(), texts(overtime).containsAll(asList("超时时长", "停车完成")));
	}

	@Test
	public void userWithNoCarIsToldSoBeforeAnyPurchase() {
		login();
		// With the cars table emptied, the user has no car to pick.
		Server.table("cars").clear();
		RoadsidePayActivity pay = start(RoadsidePayActivity.class);
		// The taps enter berth 1002.
		for (int id : new int[] {R.id.tvNum1, R.id.tvNum0, R.id.tvNum0, R.id.tvNum2}) {
			click(pay, id);
		}
		// One hour at this berth costs 10.0元, shown before any car check.
		waitFor(() -> "10.0元".equals(text(pay, R.id.tvMoneyWeNeed)));
		click(pay, R.id.btnStartToPay);
		waitFor(() -> "当前车辆列表为空！".equals(toast()));
		assertNull(shadowOf(pay).getNextStartedActivity());
		// Nothing was charged: fundavl stays at 200.00.
		assertEquals("200.00", WalletServices.asset("6010000060026").get("fundavl"));
	}
}
