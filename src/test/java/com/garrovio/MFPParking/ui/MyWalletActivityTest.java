/*
 * Adds two quarter cards for the seed car, then opens the wallet from the main screen and checks
 * the balance, the red packet list, the history and the member cards. pass() writes one row to the
 * passes table, with dates built by month(), so one card is current and the other has expired.
 * Claiming a red packet raises the balance by 5.00. That claim then appears in the history and on
 * the packet's detail page.
 */
package com.garrovio.MFPParking.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;

import android.widget.ListView;
import android.widget.TextView;

import com.garrovio.MFPParking.JobTest;
import com.garrovio.MFPParking.model.RedTrace;
import com.ixralor.app.R;

import mfpstub.Server;

/** The wallet from the main screen: balance, red packets (claiming one), the history, member cards (expired hidden). */
public class MyWalletActivityTest extends JobTest {

	/**
	 * Returns today moved by n months, as yyyyMMdd; a negative n goes back.
	 */
	private static String month(int n) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.MONTH, n);
		return new SimpleDateFormat("yyyyMMdd").format(c.getTime());
	}

	/** A quarter card of the seed car at a park, as 87401006 leaves it. */
	private static void pass(String id, String parkCode, String operator, String parkName, int fromMonth) {
		// Each card runs three months, from month(fromMonth) to month(fromMonth + 3).
		Server.add("passes", "id", id, "cust_id", operator, "cust_name", parkName, "park_code", parkCode, "park_name", parkName,
				"car_id", "沪A12345", "member_type", "2", "fees_roleid", "3", "role_name", "季卡", "month_value", "2100",
				"owner_cust_id", "6010000060026", "start_date", month(fromMonth), "end_date", month(fromMonth + 3),
				"is_stagger", "0", "photokey", "");
	}

	@Test
	public void walletShowsBalanceRedPacketsHistoryAndCards() {
		login();
		pass("1", "310101000003", "8010000000013", "外滩公共停车场", 0);
		// This card runs from four months ago to one month ago (-4 + 3 = -1), so it has expired;
		// only card 1 (0 to +3) is current.
		pass("2", "310101000001", "8010000000011", "人民广场停车场", -4);
		MainActivity main = start(MainActivity.class);
		click(main, R.id.my_wallet_rl);
		MyWalletActivity wallet = next(main, MyWalletActivity.class);
		TextView balance = (TextView) wallet.findViewById(R.id.tv_myBalance);
		ListView reds = (ListView) wallet.findViewById(R.id.lv_myRedpacket);
		// The seed balance is 200.00, and the list holds three red packets.
		waitFor(() -> "200.00".equals(balance.getText().toString()) && reds.getAdapter().getCount() == 3);

		// Claims the packet shown in the first row.
		reds.getAdapter().getView(0, null, reds).findViewById(R.id.tv_grabRedpacket).performClick();
		waitFor(() -> "205.00".equals(balance.getText().toString()) && reds.getAdapter().getCount() == 3);
		// After the reload, the claimed packet with id "1" sits at position 1, and the list still
		// holds three entries.
		RedTrace claimed = (RedTrace) reds.getAdapter().getItem(1);
		assertEquals("1", claimed.getId());
		reds.performItemClick(null, 1, 1);
		assertTrue(texts(next(wallet, RedDetailsActivity.class)).contains("   成功领取了人民广场停车场红包！"));
		resume(wallet);

		click(wallet, R.id.tv_rechargeExpense);
		// The history tab lists the claim as +5.00.
		waitFor(() -> texts(wallet).contains("+5.00"));
		assertTrue(texts(wallet).contains("红包领取"));

		click(wallet, R.id.tv_vipcard);
		ListView cards = (ListView) wallet.findViewById(R.id.lv_myWalletVip);
		// Only one card is listed, because the expired one is left out.
		waitFor(() -> cards.getAdapter().getCount() == 1);
		cards.performItemClick(null, 0, 0);
		VipCardActivity card = next(wallet, VipCardActivity.class);
		waitFor(() -> texts(card).contains("季卡×1"));
	}
}
