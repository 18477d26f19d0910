package com.garrovio.MFPParking.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.garrovio.MFPParking.JobTest;
import com.garrovio.MFPParking.MyApplication;
import com.garrovio.MFPParking.widget.RedPacketDialog2;
import com.garrovio.MFPParking.widget.RedpacketVerifyDialog;
import com.ixralor.app.R;

import mfpstub.Server;

/** Claim a red packet: the SMS code (read from the stand-in's SMS log) registers and logs in a new phone, then its new-user red packet is claimed into the wallet. */
public class GetRedPacketActivityTest extends JobTest {

	@Test
	public void smsCodeLogsInAndShowsTheRedPacket() {
		String phone = "13900002222";
		GetRedPacketActivity claim = start(GetRedPacketActivity.class);
		// Starting the claim screen shows the verify dialog at once, before any input.
		Dialog verify = ShadowDialog.getLatestDialog();
		assertTrue(verify instanceof RedpacketVerifyDialog);
		((EditText) verify.findViewById(R.id.input_phone_num_et)).setText(phone);
		verify.findViewById(R.id.verify_btn).performClick();
		waitFor(() -> Server.lastSmsCode(phone) != null);
		settle();
		((EditText) verify.findViewById(R.id.input_code_et)).setText(Server.lastSmsCode(phone));
		// A correct code registers and logs in the new phone and swaps the verify dialog for the
		// red packet dialog.
		verify.findViewById(R.id.get_red_packet_btn).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof RedPacketDialog2);
		assertNotNull(MyApplication.user);
		assertEquals(phone, MyApplication.user.getPhone());
		assertTrue(!verify.isShowing());

		Dialog packet = ShadowDialog.getLatestDialog();
		// For a new user the packet dialog hides this line and shows the 15.0 shortfall instead.
		assertEquals(View.GONE, packet.findViewById(R.id.tnar_a_world_tv).getVisibility());
		assertTrue(texts(packet.getWindow().getDecorView()).contains("余额不足，还需充值15.0元"));
		// The panel background must be exactly this opaque ARGB colour, not a drawable resource.
		assertEquals(0xFFE53935, ((ColorDrawable) packet.findViewById(R.id.redpacket_ll).getBackground()).getColor());
		packet.findViewById(R.id.hide_dialog_ib).performClick();
		// Closing the packet dialog also finishes the claim screen.
		assertTrue(claim.isFinishing());

		MyWalletActivity wallet = start(MyWalletActivity.class);
		ListView reds = (ListView) wallet.findViewById(R.id.lv_myRedpacket);
		// The new account's balance is just the claimed 5.00, and its one packet is listed.
		waitFor(() -> "5.00".equals(text(wallet, R.id.tv_myBalance)) && reds.getAdapter().getCount() == 1);
		later(100);
		assertTrue(texts(wallet).contains("已领取"));
		// A second visit finds nothing to claim. It toasts and finishes without a new dialog, so
		// the latest dialog is still the earlier packet.
		GetRedPacketActivity again = start(GetRedPacketActivity.class);
		waitFor(() -> again.isFinishing());
		assertEquals("暂无可领取的红包", toast());
		assertTrue(ShadowDialog.getLatestDialog() == packet);
	}
}
