/*
 * Drives the pay-now flow end to end against the stub server. The one open parking record is
 * listed with its fee, and its pay button opens the payment screen. WeChat is refused, and Alipay
 * is first cancelled, then succeeds once PayTask is switched to paid. Coming back to the list
 * finds the record gone.
 */
package com.garrovio.MFPParking.ui.park.sh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Map;

import org.junit.Test;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.garrovio.MFPParking.JobTest;
import com.garrovio.MFPParking.ui.MainActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixralor.app.R;

import mfpstub.Server;

/** Pay for the car parked now (95 minutes at 15 yuan a started hour after 15 free ones) with Alipay, unpaid then paid. */
public class ShEasyPayActivityTest extends JobTest {

	@Test
	public void parkedCarsFeeIsPaidWithAlipay() {
		login();
		MainActivity main = start(MainActivity.class);
		click(main, R.id.txtPayParking);
		ShEasyPayActivity easy = next(main, ShEasyPayActivity.class);
		ListView list = ((PullToRefreshListView) easy.findViewById(R.id.lvMyBook)).getRefreshableView();
		// The list has a header view, so its adapter is a HeaderViewListAdapter; the wrapped
		// adapter counts only the records.
		ListAdapter records = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		waitFor(() -> records.getCount() == 1);
		View item = records.getView(0, null, list);
		// 95 minutes make two started hours, and 2 × 15 = 30.00, the same fee that the pay screen
		// and the order row show.
		assertEquals("30.00", ((TextView) item.findViewById(R.id.tvMoney)).getText().toString());
		assertEquals("1小时35分钟", ((TextView) item.findViewById(R.id.tvParkTime)).getText().toString());
		item.findViewById(R.id.tvParkPay).performClick();

		ShParkPayActivity pay = next(easy, ShParkPayActivity.class);
		waitFor(() -> pay.findViewById(R.id.btnPay).isEnabled());
		assertEquals("30.00", ((TextView) pay.findViewById(R.id.tvMoney)).getText().toString());
		assertEquals("人民广场停车场", ((TextView) pay.findViewById(R.id.tvParkName)).getText().toString());
		click(pay, R.id.layoutRechargeWx);
		click(pay, R.id.btnPay);
		assertEquals("暂不支持微信支付", toast());
		click(pay, R.id.layoutRechargeAlipay);
		click(pay, R.id.btnPay);
		// The cancelled payment still leaves its order row on the server, which is why the row can
		// be read right after.
		waitFor(() -> "用户取消支付(6001)".equals(toast()));
		Map<String, String> order = Server.table("payorders").get(0);
		assertEquals("82202111", order.get("lbm_code"));
		assertEquals("310101000001202403050001", order.get("trace_index"));
		assertEquals("30.00", order.get("total_fee"));
		// Only after this switch does the next press of the same button end in a successful
		// payment.
		PayTask.setTestPaid(true);
		click(pay, R.id.btnPay);
		waitFor(() -> "支付成功(9000)".equals(toast()));
		assertFalse(pay.isFinishing());
		resume(easy); // the paid fee closed the parking record
		waitFor(() -> records.getCount() == 0);
	}
}
