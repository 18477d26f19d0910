package com.garrovio.MFPParking.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.garrovio.MFPParking.JobTest;
import com.garrovio.MFPParking.MyApplication;
import com.garrovio.MFPParking.widget.RedPacketDialog2;
import com.garrovio.MFPParking.widget.RedpacketVerifyDialog;
import com.ixralor.app.R;

import mfpstub.Server;

/** J36: claim a red packet: the SMS code (read from the stand-in's SMS log) registers and logs in a new phone, then the red packet shows. */
public class GetRedPacketActivityTest extends JobTest {

	@Test
	public void smsCodeLogsInAndShowsTheRedPacket() {
		String phone = "13900002222";
		GetRedPacketActivity claim = start(GetRedPacketActivity.class);
		Dialog verify = ShadowDialog.getLatestDialog();
		assertTrue(verify instanceof RedpacketVerifyDialog);
		((EditText) verify.findViewById(R.id.input_phone_num_et)).setText(phone);
		verify.findViewById(R.id.verify_btn).performClick();
		waitFor(() -> Server.lastSmsCode(phone) != null);
		settle();
		((EditText) verify.findViewById(R.id.input_code_et)).setText(Server.lastSmsCode(phone));
		verify.findViewById(R.id.get_red_packet_btn).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof RedPacketDialog2);
		assertNotNull(MyApplication.user);
		assertEquals(phone, MyApplication.user.getPhone());
		assertTrue(!verify.isShowing());

		Dialog packet = ShadowDialog.getLatestDialog();
		assertEquals(View.VISIBLE, packet.findViewById(R.id.tnar_a_world_tv).getVisibility());
		packet.findViewById(R.id.hide_dialog_ib).performClick();
		assertTrue(claim.isFinishing());
	}
}
