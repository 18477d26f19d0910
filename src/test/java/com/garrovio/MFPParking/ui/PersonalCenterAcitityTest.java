/*
 * Opens the account screens directly by their classes and checks what they load from the server's
 * member data and where their buttons lead. opens resumes the source screen, clicks a view and
 * asserts which activity was started, so several links can be checked from one screen in turn.
 * Tests log in first, wait with waitFor for asynchronous loads and pause with later before reading
 * list texts.
 */
package com.garrovio.MFPParking.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.garrovio.MFPParking.JobTest;
import com.garrovio.MFPParking.MyApplication;
import com.garrovio.MFPParking.ui.user.UserInfoActivity;
import com.ixralor.app.R;

import mfpstub.Server;

/** The legacy account screens, started by their explicit intents, against the stand-in's REST member services. */
public class PersonalCenterAcitityTest extends JobTest {

	private static void opens(Activity from, int id, Class<? extends Activity> type) {
		// Resuming first puts the source screen back in front between consecutive launches from
		// it.
		resume(from);
		click(from, id);
		started(from, type);
	}

	@Test
	public void personalCenterShowsTheBalanceAndItsLinks() {
		login();
		PersonalCenterAcitity center = start(PersonalCenterAcitity.class);
		// The balance text carries the 元 suffix, so the wait compares the whole formatted string.
		waitFor(() -> "200.00元".equals(((TextView) center.findViewById(R.id.balance_tv)).getText().toString()));
		opens(center, R.id.user_avatar_ib, UserInfoActivity.class);
		opens(center, R.id.my_wallet_ll, MyWalletActivity.class);
		opens(center, R.id.account_recharge_ll, AccountRechargeActivity.class);
		opens(center, R.id.car_mngr_ll, UserCarManageActivity.class);
		opens(center, R.id.center_settings_ll, MySettingActivity.class);
		opens(center, R.id.comm_park_ll, MsgCenterActivity.class);
		MsgCenterActivity msgs = start(MsgCenterActivity.class);
		// The list must hold exactly three messages before their texts are read.
		waitFor(() -> ((ListView) msgs.findViewById(R.id.msg_center_lv)).getAdapter().getCount() == 3);
		later(100);
		assertTrue(texts(msgs).contains("欢迎使用"));
		assertTrue(texts(msgs).contains("您获得一个5元停车红包，请在钱包中领取。"));
	}

	@Test
	public void carPickerThenParkCards() {
		login();
		ShowCarListActivity picker = start(ShowCarListActivity.class);
		ListView plates = (ListView) picker.findViewById(R.id.lvCarno);
		waitFor(() -> plates.getAdapter() != null && plates.getAdapter().getCount() == 1);
		later(100);
		assertTrue(texts(picker).contains("沪A12345"));
		// Tapping row 0 must close the picker with RESULT_OK and the chosen plate under TAG_CARNO.
		plates.performItemClick(null, 0, 0);
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		assertEquals("沪A12345", shadowOf(picker).getResultIntent().getStringExtra(ShowCarListActivity.TAG_CARNO));

		login(); // a new session: the plates are not loaded yet
		MemberInfoActivity cards = start(MemberInfoActivity.class);
		waitFor(() -> !texts(cards).contains("加载中..."));
		settle();
		assertEquals(1, ((ListView) cards.findViewById(R.id.lv_member_info)).getAdapter().getCount());
		assertTrue(texts(cards).contains("沪A12345"));
		assertTrue(texts(cards).contains("2099-12-31到期"));
		assertNull(ShadowDialog.getLatestDialog());
		assertNull(toast());
		// Clearing parkcards makes the next MemberInfoActivity load come back empty, which raises
		// the no-membership dialog.
		Server.table("parkcards").clear();
		start(MemberInfoActivity.class);
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		assertEquals("您还没有在任何停车场办理会员哦", dialogMessage());
		Robolectric.buildActivity(MemberInfoActivity.class).create().get().finish(); // left before the answer
		settle();
		assertEquals(1, ShadowDialog.getShownDialogs().size()); // no dialog on a closed screen
	}

	@Test
	public void billsRedPacketsAndCoupons() {
		login();
		MyRedPacketActivity packets = start(MyRedPacketActivity.class);
		assertTrue(texts(packets).contains("我的红包"));
		// btnFunction on the red-packet screen opens the bill list; the two later launches also
		// come from the red-packet screen while the bill list keeps loading.
		click(packets, R.id.btnFunction);
		MyBillActivity bill = next(packets, MyBillActivity.class);
		opens(packets, R.id.ll_member_recharge, AccountRechargeActivity.class);
		opens(packets, R.id.ll_chang_ting_card, VipParkActivity.class);
		waitFor(() -> texts(bill).contains("-15.00"));
		later(100);
		assertTrue(texts(bill).contains("人民广场停车场"));
		ListView bills = (ListView) bill.findViewById(R.id.slv_myBill);
		bills.performItemClick(null, bills.getCount() - 1, 0); // the load-more footer opens nothing
		assertNull(shadowOf(bill).getNextStartedActivity());
		// Index 2 is a data row, and its BillDetailsActivity loads its own data, hence the wait
		// for the plate.
		bills.performItemClick(null, 2, 2);
		BillDetailsActivity details = next(bill, BillDetailsActivity.class);
		waitFor(() -> texts(details).contains("沪A12345"));
		assertTrue(texts(details).contains("停车缴费"));
		assertTrue(texts(details).contains("D202403051830001"));

		RedListActivity coupons = start(RedListActivity.class);
		waitFor(() -> ((ListView) coupons.findViewById(R.id.lv_redpacket)).getAdapter() != null);
		later(100);
		assertTrue(texts(coupons).contains("新用户红包"));
		assertTrue(texts(coupons).contains("周末停车红包"));
		// Only the two named packets are expected; 春节红包 must not appear in the list.
		assertTrue(!texts(coupons).contains("春节红包"));
	}

	@Test
	public void staticAndWebPages() {
		// Clearing the user checks that these pages render without a login.
		MyApplication.user = null;
		assertTrue(texts(start(SelfPayBilliingActivity.class)).contains("计费中"));
		ReservationNoticeActivity notice = start(ReservationNoticeActivity.class);
		assertEquals("http://help.example/help.html",
				shadowOf((WebView) notice.findViewById(R.id.wv_notice)).getLastLoadedUrl());
		ContactServiceActivity contact = start(ContactServiceActivity.class);
		click(contact, R.id.iv_csphone);
		// The call intent is only started after the dialog is confirmed.
		confirm();
		Intent call = shadowOf(contact).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:400-0000-000", call.getDataString());
		// Resumed again before the next click, as opens does.
		resume(contact);
		click(contact, R.id.btnFunction);
		UseHelpActivity help = next(contact, UseHelpActivity.class);
		assertEquals("http://parking-help.example/help.html",
				shadowOf((WebView) help.findViewById(R.id.wv_help)).getLastLoadedUrl());
	}
}
