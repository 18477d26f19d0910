/*
 * Drives the recharge screen reached from the balance screen and checks the orders and bills that
 * the payment server records. open logs in, types an amount and returns the screen. Each test then
 * taps a preset or a payment method and Pay, first with the SDK's test switch unpaid and then
 * paid, and pays again. lastOrder reads the newest payorders row, so assertions see the order made
 * by the latest Pay tap.
 */
package com.garrovio.MFPParking.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.garrovio.MFPParking.JobTest;
import com.garrovio.MFPParking.ui.park.sh.ShMyBalanceActivity;
import com.ixralor.app.R;
import com.ixralor.app.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import mfpstub.Server;

/** Top up from the balance screen; the payment server's order stays unpaid, paid credits it; Alipay and WeChat. */
public class AccountRechargeActivityTest extends JobTest {

	/**
	 * The amount is typed before any click, so an empty string leaves the field blank and a preset
	 * button must supply the amount.
	 */
	private AccountRechargeActivity open(String amount) {
		login();
		ShMyBalanceActivity balance = start(ShMyBalanceActivity.class);
		click(balance, R.id.tvAccountRecharge);
		AccountRechargeActivity recharge = next(balance, AccountRechargeActivity.class);
		((EditText) recharge.findViewById(R.id.et_amount_input)).setText(amount);
		return recharge;
	}

	private static Map<String, String> lastOrder() {
		// Reads the last row, so it is only called after a Pay tap has created an order; on an
		// empty table the index is -1.
		return Server.table("payorders").get(Server.table("payorders").size() - 1);
	}

	@Test
	public void alipayCancelledStaysThenPaidCloses() {
		AccountRechargeActivity recharge = open("");
		click(recharge, R.id.tv_100);
		click(recharge, R.id.btnPay);
		// The first Pay, before PayTask.setTestPaid(true), must end in this cancellation toast
		// while the order stays recorded as unpaid.
		waitFor(() -> "用户取消支付(6001)".equals(toast()));
		assertFalse(recharge.isFinishing());
		assertEquals("100.00", lastOrder().get("total_fee"));
		assertEquals("82202001", lastOrder().get("lbm_code"));
		assertEquals("0", lastOrder().get("status"));
		PayTask.setTestPaid(true);
		click(recharge, R.id.btnPay);
		waitFor(recharge::isFinishing);
		TextView balance = (TextView) start(ShMyBalanceActivity.class).findViewById(R.id.tvMyBalance);
		// 300.00 is the 200.00 balance the account shows elsewhere plus the 100.00 preset paid
		// here.
		waitFor(() -> "300.00".equals(balance.getText().toString()));
	}

	@Test
	public void wechatCancelledAsksToStayThenPaidCloses() {
		AccountRechargeActivity recharge = open("50");
		resume(recharge); // the screen shown again before paying
		click(recharge, R.id.layoutRechargeWx);
		click(recharge, R.id.btnPay);
		waitFor(() -> shadowOf(recharge).peekNextStartedActivity() != null);
		next(recharge, WXPayEntryActivity.class);
		// settle lets the cancelled WeChat answer reach the recharge screen before its dialog is
		// read.
		settle();
		assertEquals("您已取消充值，不要这么残忍的离开好吗？", dialogMessage());
		assertEquals(1, ShadowDialog.getShownDialogs().size()); // one answer, one dialog
		assertEquals("50.00", lastOrder().get("total_fee"));
		assertFalse(recharge.isFinishing());
		resume(recharge); // back from WeChat's screen
		WXAPIFactory.setTestPaid(true);
		click(recharge, R.id.btnPay);
		waitFor(() -> shadowOf(recharge).peekNextStartedActivity() != null);
		next(recharge, WXPayEntryActivity.class);
		waitFor(recharge::isFinishing);
		Map<String, String> bill = Server.table("serials").get(Server.table("serials").size() - 1);
		assertEquals("1", lastOrder().get("status"));
		// The end balance 250.00 is the 200.00 starting balance plus the 50 typed in open; joining
		// three fields into one string checks them in a single assertion.
		assertEquals("50.00 250.00 01020101", bill.get("trade_amt") + " " + bill.get("end_bal") + " " + bill.get("digital_code"));
	}

	@Test
	public void emptyAmountIsRefusedBeforeAnyRequest() {
		AccountRechargeActivity recharge = open("");
		click(recharge, R.id.btnPay);
		assertEquals("请输入充值金额", toast());
		settle();
		// An empty table shows the missing amount is caught before any order request.
		assertTrue(Server.table("payorders").isEmpty());
	}
}
