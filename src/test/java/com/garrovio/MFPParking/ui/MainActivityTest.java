/*
 * Starts MainActivity from the package's launcher intent and checks four things: the banner pager,
 * the drawer, the login gate on the wallet button and the two-step back exit. launch() asserts
 * that the launcher intent names MainActivity before starting it, so every test here also covers
 * that entry. The logged-in test calls login() before launching, so the screen loads that user's
 * entry record.
 */
package com.garrovio.MFPParking.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrovio.MFPParking.JobTest;
import com.garrovio.MFPParking.adapter.MainPagePictureAdapter;
import com.garrovio.MFPParking.ui.user.LoginActivity;
import com.ixralor.app.R;

/** The start: the launcher, its banners, the drawer, its buttons' login gate, back twice quits (the login's entry). */
public class MainActivityTest extends JobTest {

	private MainActivity launch() {
		Intent launcher = launchIntent();
		// If the launcher component is not MainActivity, each test fails here before any screen is
		// built.
		assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
		MainActivity main = start(MainActivity.class, launcher);
		settle();
		return main;
	}

	@Test
	public void launcherShowsTheBackendsBanners() {
		MainActivity main = launch();
		// The banner pager is the first child of the slideshowView container.
		ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.slideshowView)).getChildAt(0);
		// The pager gets a MainPagePictureAdapter once the banners load; a count above zero shows
		// that at least one banner arrived.
		waitFor(() -> pager.getAdapter() instanceof MainPagePictureAdapter);
		assertTrue(pager.getAdapter().getCount() > 0);
	}

	@Test
	public void loggedOutWalletAsksForLoginAndDrawerOpens() {
		MainActivity main = launch();
		click(main, R.id.my_wallet_rl);
		// While logged out, the wallet button opens LoginActivity instead of the wallet.
		started(main, LoginActivity.class);
		click(main, R.id.main_menu_ib);
		// The menu button makes the drawer's user panel visible and shown.
		assertEquals(View.VISIBLE, main.findViewById(R.id.rlUserInfo).getVisibility());
		assertTrue(main.findViewById(R.id.rlUserInfo).isShown());
	}

	@Test
	public void loggedInUserSeesTheirEntryRecordAndWallet() {
		login();
		MainActivity main = launch();
		// park_name_tv stays empty until the user's entry record has loaded.
		waitFor(() -> ((TextView) main.findViewById(R.id.park_name_tv)).getText().length() > 0);
		click(main, R.id.my_wallet_rl);
		started(main, MyWalletActivity.class);
	}

	@Test
	public void backTwiceQuits() {
		MainActivity main = launch();
		// The first back press only shows the toast and leaves the activity open.
		main.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", toast());
		assertTrue(!main.isFinishing());
		// A second press, with the clock not advanced, finishes the activity.
		main.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
	}
}
