package com.garrovio.MFPParking.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import android.graphics.drawable.ColorDrawable;
import android.widget.ListView;
import android.widget.TextView;

import com.garrovio.MFPParking.JobTest;
import com.ixralor.app.R;

import mfpstub.WalletServices;

/** Buy member cards (a count of them) from the wallet, paid from the balance; too low a balance offers a top-up. */
public class BuyVipActivityTest extends JobTest {

	/** The wallet's "buy" → the parks with cards → the first (人民广场, cards of 250 and 800) → its cards, once the balance shows. */
	private BuyVipActivity cards() {
		login();
		MyWalletActivity wallet = start(MyWalletActivity.class);
		click(wallet, R.id.tv_buyvipcard);
		VipParkActivity parks = next(wallet, VipParkActivity.class);
		ListView list = (ListView) parks.findViewById(R.id.lv_vippark);
		waitFor(() -> list.getAdapter().getCount() == 2);
		list.performItemClick(null, 0, 0);
		BuyVipActivity buy = next(parks, BuyVipActivity.class);
		ListView cards = (ListView) buy.findViewById(R.id.lstVip);
		TextView balance = (TextView) buy.findViewById(R.id.txtBalance);
		waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getCount() == 2 && !balance.getText().toString().endsWith("元"));
		cards.getAdapter().getView(0, null, cards).findViewById(R.id.btnBuy).performClick();
		settle();
		return buy;
	}

	@Test
	public void cardIsPaidFromTheBalance() {
		WalletServices.move("6010000060026", 800, "01020101", "tradetype", "1"); // a top-up done before
		BuyVipActivity buy = cards();
		tapInDialog("沪A12345");
		assertEquals(255, ((ColorDrawable) buy.findViewById(R.id.rltBuyVipPrompt).getBackground()).getAlpha());
		assertTrue(buy.findViewById(R.id.imgAdd).getHeight() > 0);
		for (int i = 0; i < 4; i++) click(buy, R.id.imgAdd);
		click(buy, R.id.btnNumberOk);
		assertEquals("1250元", text(buy, R.id.txtBuyMoney));
		click(buy, R.id.btnBuyOk); // more than the balance: refused, and nothing left over the screen
		tapInDialog("再看看");
		assertFalse(texts(buy).contains("购买中..."));
		ListView cards = (ListView) buy.findViewById(R.id.lstVip);
		cards.getAdapter().getView(0, null, cards).findViewById(R.id.btnBuy).performClick();
		settle();
		tapInDialog("沪A12345");
		click(buy, R.id.imgAdd);
		click(buy, R.id.imgLess);
		click(buy, R.id.imgAdd);
		click(buy, R.id.btnNumberOk);
		assertEquals("500元", text(buy, R.id.txtBuyMoney));
		click(buy, R.id.btnBuyOk);
		waitFor(() -> "购买成功".equals(toast()));
		waitFor(() -> "500.00".equals(text(buy, R.id.txtBalance)));
	}

	@Test
	public void tooLowBalanceOffersATopUp() {
		BuyVipActivity buy = cards();
		assertEquals("您的余额不足，是否去充值？", dialogMessage());
		confirm();
		next(buy, AccountRechargeActivity.class);
	}
}
