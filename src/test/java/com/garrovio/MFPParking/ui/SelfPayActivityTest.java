/*
 * Searches a plate's open parking from the self-pay screen and pays its fee by each method.
 * parking builds the plate from the province dialog and the typed number, checks the fee page,
 * shows that Pay without a method is refused, and then picks the method. The payment tests first
 * pay with the SDK test switch unpaid and then paid. The last test checks input validation and the
 * no-parking case without leaving the search screen.
 */
package com.garrovio.MFPParking.ui;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.alipay.sdk.app.PayTask;
import com.garrovio.MFPParking.JobTest;
import com.ixralor.app.R;
import com.ixralor.app.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import mfpstub.Server;

/** Self-pay by plate: the plate's open parking and its fee, paid (Alipay: the result screen; WeChat: its dialog). */
public class SelfPayActivityTest extends JobTest {

	/** From the main screen: the plate 沪A12345 (province and letter from the dialog) and its parking, with the chosen method. */
	private SelfPayParkPayActivity parking(boolean alipay) {
		login();
		MainActivity main = start(MainActivity.class);
		click(main, R.id.self_pay_rl);
		SelfPayActivity selfPay = next(main, SelfPayActivity.class);
		click(selfPay, R.id.llCarProvince);
		GridView grid = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gv_select);
		grid.performItemClick(null, 2, 2); // 沪
		grid.performItemClick(null, 0, 0); // A
		((EditText) selfPay.findViewById(R.id.edtCarNumber)).setText("12345");
		click(selfPay, R.id.btnSerach);
		waitFor(() -> shadowOf(selfPay).peekNextStartedActivity() != null);
		SelfPayParkPayActivity pay = next(selfPay, SelfPayParkPayActivity.class);
		// the parking's fee so far: 95 minutes at 15 yuan a started hour
		assertTrue(texts(pay).toString(), texts(pay).containsAll(asList("沪A12345", "人民广场停车场", "30.0")));
		click(pay, R.id.btnPay);
		assertEquals("你还没有选择支付方式", toast());
		click(pay, R.id.rlPayMethod);
		// The dialog button sets the method on the fee page, so the returned page is ready for a
		// Pay tap.
		ShadowDialog.getLatestDialog().findViewById(alipay ? R.id.bt_dialogZfbPay : R.id.bt_dialogWxPay).performClick();
		return pay;
	}

	@Test
	public void cancelledThenPaidWithAlipayShowsTheResult() {
		SelfPayParkPayActivity pay = parking(true);
		click(pay, R.id.btnPay);
		waitFor(() -> "交易未完成".equals(toast()));
		// An unfinished payment only toasts and keeps the fee page open without starting any
		// activity.
		assertNull(shadowOf(pay).getNextStartedActivity());
		PayTask.setTestPaid(true); // pay again
		click(pay, R.id.btnPay);
		waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
		SelfPayParkPayResultActivity result = next(pay, SelfPayParkPayResultActivity.class);
		assertTrue(texts(result).containsAll(asList("沪A12345", "人民广场停车场", "支付宝支付")));
		List<Map<String, String>> orders = Server.table("payorders");
		// The order amount is the page's 30.0 with two decimals: 95 minutes round up to two
		// started hours, and 2 × 15 = 30.00.
		assertEquals("30.00", orders.get(orders.size() - 1).get("total_fee"));
	}

	@Test
	public void paidWithWeChatSaysSo() {
		SelfPayParkPayActivity pay = parking(false);
		resume(pay); // the screen shown again before paying
		WXAPIFactory.setTestPaid(true);
		click(pay, R.id.btnPay);
		waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
		next(pay, WXPayEntryActivity.class);
		waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("缴费成功"));
		// Counting only the dialogs that contain 缴费成功 checks that the success dialog is shown
		// exactly once.
		assertEquals(1, ShadowDialog.getShownDialogs().stream()
				.filter(d -> texts(d.getWindow().getDecorView()).contains("缴费成功")).count());
	}

	@Test
	public void shortPlateIsRefusedAndAPlateWithNoParkingSaysSo() {
		login();
		SelfPayActivity selfPay = start(SelfPayActivity.class);
		EditText plate = (EditText) selfPay.findViewById(R.id.edtCarNumber);
		// B123 is refused by a toast before any search, while B99999 reaches the server, finds no
		// parking and shows rl_isRoadParking instead of opening the fee page.
		plate.setText("B123");
		click(selfPay, R.id.btnSerach);
		assertEquals("请输入正确车牌号", toast());
		plate.setText("B99999");
		click(selfPay, R.id.btnSerach);
		waitFor(() -> selfPay.findViewById(R.id.rl_isRoadParking).getVisibility() == View.VISIBLE);
		assertNull(shadowOf(selfPay).getNextStartedActivity());
	}
}
