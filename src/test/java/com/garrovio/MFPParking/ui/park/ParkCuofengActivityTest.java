/*
 * Tests the off-peak passes screen. A pass is bought first by calling
 * ParkFunctionEx.rechargeCarMemberInfo directly. The screen is then opened from the drawer and
 * expected to list that single pass with its plate and free hours. Clicking the pass must open its
 * order details with the park, plate and amount.
 */
package com.garrovio.MFPParking.ui.park;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import android.os.Handler;
import android.os.Looper;
import android.widget.ListView;

import com.garrovio.MFPParking.JobTest;
import com.garrovio.MFPParking.function.ParkFunctionEx;
import com.garrovio.MFPParking.tool.Tool;
import com.garrovio.MFPParking.ui.MainActivity;
import com.garrovio.MFPParking.ui.park.sh.PayOrderDetailsActivity;
import com.ixralor.app.R;

import mfpstub.Server;

/** My off-peak passes, from the drawer; an item opens its order details. */
public class ParkCuofengActivityTest extends JobTest {

	@Test
	public void passesListedAndOpenTheirDetails() {
		login();
		// Sets the customer's available funds to 500.00 before the purchase, well above the 12.5
		// it charges.
		Server.find("assets", "cust_id", "6010000060026").put("fundavl", "500.00");
		// a month of the off-peak rule 1 at 人民广场停车场, as the off-peak screen buys it
		new ParkFunctionEx().rechargeCarMemberInfo("12.5", "6010000060026", "沪A12345", "1", "", "250", "5",
				Tool.getCurrentDate(), "1", "1", new Handler(Looper.getMainLooper()));
		// The purchase reports through the main-looper Handler; the drawer is opened only once the
		// passes table holds a row.
		waitFor(() -> !Server.table("passes").isEmpty());

		ParkCuofengActivity passes = fromDrawer(R.id.txtCuofeng, ParkCuofengActivity.class);
		ListView list = (ListView) passes.findViewById(R.id.lvParkCollect);
		waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
		assertEquals(1, list.getAdapter().getCount());
		assertTrue(texts(passes).contains("车牌号 : 沪A12345"));
		// The free-time text is expected as 20:00-8:00, without the leading zero on the hour.
		assertTrue(texts(passes).contains("免费时间：20:00-8:00"));

		list.performItemClick(list.getChildAt(0), 0, 0);
		PayOrderDetailsActivity details = next(passes, PayOrderDetailsActivity.class);
		waitFor(() -> texts(details).contains("人民广场停车场"));
		assertTrue(texts(details).contains("沪A12345"));
		// The amount shown is the 12.5 given to the purchase call.
		assertTrue(texts(details).contains("12.5"));
	}
}
