/*
 * Opens the wallet from the drawer, waits for the 200.00 balance to load, then follows its top-up
 * link to the recharge screen.
 */
package com.garrovio.MFPParking.ui.park.sh;

import org.junit.Test;

import android.widget.TextView;

import com.garrovio.MFPParking.JobTest;
import com.garrovio.MFPParking.ui.AccountRechargeActivity;
import com.ixralor.app.R;

/** The balance, from the drawer; and its link to top-up. */
public class ShMyBalanceActivityTest extends JobTest {

	@Test
	public void drawerWalletShowsTheBalance() {
		login();
		ShMyBalanceActivity balance = fromDrawer(R.id.txtWallet, ShMyBalanceActivity.class);
		TextView amount = (TextView) balance.findViewById(R.id.tvMyBalance);
		// The balance arrives asynchronously, so its text is polled rather than read once.
		waitFor(() -> "200.00".equals(amount.getText().toString()));
		click(balance, R.id.tvAccountRecharge);
		next(balance, AccountRechargeActivity.class);
	}
}
