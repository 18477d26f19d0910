/*
 * Tests buying an off-peak monthly pass through MonthlyPayActivity. It uses the park-details
 * entry, plate picker, popup and balance helpers statically imported from
 * ReservationPayActivityTest. A first payment is refused for low funds, then succeeds after a
 * top-up and opens order details that cannot be cancelled. A second test buys 3 months and expects
 * any further month for the same plate and park to be refused before any popup or charge.
 */
package com.garrovio.MFPParking.ui.park.sh;

import static com.garrovio.MFPParking.ui.park.sh.ReservationPayActivityTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import android.view.View;
import android.widget.CheckBox;

import com.garrovio.MFPParking.JobTest;
import com.ixralor.app.R;

import mfpstub.WalletServices;

/** Buying an off-peak monthly pass from a park's details, paid from the balance, and the pass's order details. */
public class MonthlyPayActivityTest extends JobTest {

	/** The park's off-peak screen (from the parking details' button too, flag 0) with the fees rule and the plate's passes loaded, the boxes ticked. */
	private static MonthlyPayActivity open(int flag, int button, String months) {
		// flag picks the details mode and button the control that opens the pay screen.
		MonthlyPayActivity pay = fromParkDetails(flag, button, MonthlyPayActivity.class);
		// The free-time text appearing shows that the fee rule has loaded.
		waitFor(() -> "20:00-08:00".equals(text(pay, R.id.tv_free_time)));
		pickCar(pay, "沪A12345");
		// Selects the lease option by its label inside the rg_lease group.
		find(pay.findViewById(R.id.rg_lease), months).performClick();
		((CheckBox) pay.findViewById(R.id.cb_notice)).setChecked(true);
		((CheckBox) pay.findViewById(R.id.cb_balance_pay_monthly)).setChecked(true);
		return pay;
	}

	@Test
	public void passPaidFromBalanceShowsInOrderDetails() {
		login();
		MonthlyPayActivity pay = open(2, R.id.layoutBottom, "1个月");
		// The logged-in customer starts with 200.00.
		assertEquals("200.00元", text(pay, R.id.tvBalance));
		assertEquals("￥262.5", text(pay, R.id.tvAllCuofengPrice));
		click(pay, R.id.bt_ok);
		popupClick(pay, R.id.btnOk);
		// 200.00 is below the 262.5 for one month, so payment is refused.
		waitFor(() -> "账户余额不足".equals(toast()));

		// Adds 100 to the customer, bringing the balance to 300.00.
		WalletServices.move(CUST, 100, "01020101");
		click(pay, R.id.bt_ok);
		popupClick(pay, R.id.btnOk);
		waitFor(() -> "您已完成错峰包月支付".equals(popupText(pay, R.id.tv_pay_status)));
		// 300.00 minus 262.5 leaves 37.50.
		assertEquals("37.50", balance());
		popupClick(pay, R.id.btn);
		PayOrderDetailsActivity details = next(pay, PayOrderDetailsActivity.class);
		waitFor(() -> texts(details).contains("沪A12345"));
		assertTrue(texts(details).contains("人民广场停车场"));
		assertTrue(texts(details).contains("错峰时间 : 20:00-08:00"));
		assertEquals(View.GONE, details.findViewById(R.id.btn_cancel_order).getVisibility()); // a pass can't be cancelled
		assertEquals(View.GONE, details.findViewById(R.id.tv_order_hint).getVisibility());
	}

	@Test
	public void moreThanThreeMonthsInAllIsRefused() {
		login();
		WalletServices.move(CUST, 1000, "01020101");
		// This time the screen is entered through the details' off-peak button with flag 0.
		MonthlyPayActivity pay = open(0, R.id.tvBottomGotoBaoyue, "3个月");
		click(pay, R.id.bt_ok);
		popupClick(pay, R.id.btnOk);
		waitFor(() -> "您已完成错峰包月支付".equals(popupText(pay, R.id.tv_pay_status)));
		String left = balance();

		MonthlyPayActivity again = open(2, R.id.layoutBottom, "1个月");
		// The refusal appears as soon as the screen opens, since 3 months are already bought for
		// this plate and park.
		assertEquals("该车牌号已在此停车场购买3个月错峰时间", toast());
		click(again, R.id.bt_ok);
		assertEquals("该车牌号已在此停车场购买3个月错峰时间", toast());
		// The second refusal comes on OK with no payment popup, and the balance is unchanged.
		assertTrue(again.mPopupWindow == null || !again.mPopupWindow.isShowing());
		assertEquals(left, balance());
	}
}
