package com.garrovio.MFPParking.ui.park.sh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import android.content.Intent;
import android.widget.ListView;

import com.garrovio.MFPParking.JobTest;
import com.garrovio.MFPParking.model.TraceEX;
import com.garrovio.MFPParking.ui.BillDetailsActivity;
import com.ixralor.app.R;

/** The bills from the drawer and a bill's details (a payment's from its order, a recharge's from the bill). */
public class ShMyBillListActivityTest extends JobTest {

	@Test
	public void billsAndTheirDetails() {
		login();
		ShMyBillListActivity bills = fromDrawer(R.id.txtBill, ShMyBillListActivity.class);
		ListView list = (ListView) bills.findViewById(R.id.lvDetail);
		waitFor(() -> list.getAdapter().getCount() == 2); // the red packet line is not one of this list's kinds
		assertTrue(texts(bills).containsAll(java.util.Arrays.asList("余额充值", "+212.00", "停车缴费", "-15.00")));

		// Row 1 is the parking payment. Its details are fetched from its order, hence the wait for
		// the plate.
		list.performItemClick(null, 1, 1);
		BillDetailsActivity payment = next(bills, BillDetailsActivity.class);
		waitFor(() -> texts(payment).contains("沪A12345"));
		List<String> shown = texts(payment);
		// Details come as a label followed by its value, so the value is the text right after the
		// label.
		assertEquals("人民广场停车场", shown.get(shown.indexOf("停车场") + 1));
		assertTrue(shown.contains("D202403051830001"));

		// Row 0, the recharge, is opened with its TraceEX passed in, and its details come from
		// that bill alone.
		Intent intent = new Intent(bills, BillDetailsActivity.class).putExtra("trace", (TraceEX) list.getAdapter().getItem(0));
		List<String> recharge = texts(start(BillDetailsActivity.class, intent));
		assertEquals("支付宝支付", recharge.get(recharge.indexOf("支付方式") + 1));
	}
}
