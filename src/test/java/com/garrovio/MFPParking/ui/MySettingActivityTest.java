/*
 * Opens MySettingActivity from the drawer and walks its rows: cache size and clearing, version,
 * update check, the message and privacy screens, and about. It also reaches the server port form
 * by tapping the release text. A second test logs out. The port is read and written through
 * HttpToolEx's static methods, so saving the form changes the URL path the app builds.
 */
package com.garrovio.MFPParking.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import android.widget.EditText;
import android.widget.TextView;

import com.garrovio.MFPParking.JobTest;
import com.garrovio.MFPParking.MyApplication;
import com.garrovio.MFPParking.tool.HttpToolEx;
import com.garrovio.MFPParking.ui.user.ConnParaSettingActivity;
import com.garrovio.MFPParking.ui.user.LoginActivity;
import com.ixralor.app.R;

/** Settings from the drawer: cache size and clearing, version, update check, the toggles, about and its hidden server setting, logout. */
public class MySettingActivityTest extends JobTest {

	@Test
	public void cacheUpdateCheckAboutAndServerAddress() throws IOException {
		// Writes 4096 bytes into the cache directory, so the size reads 4.00KB (4096 / 1024).
		FileOutputStream cached = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getCacheDir(), "img"));
		cached.write(new byte[4096]);
		cached.close();
		MySettingActivity set = fromDrawer(R.id.txtSet, MySettingActivity.class);
		TextView cache = (TextView) set.findViewById(R.id.cache_tv);
		assertEquals("4.00KB", cache.getText().toString());
		click(set, R.id.clear_cache_ll);
		// After clearing, the size shows "0KB" with no decimals.
		assertEquals("0KB", cache.getText().toString());
		assertEquals(MyApplication.getVersionString(), ((TextView) set.findViewById(R.id.version_tv)).getText().toString());
		click(set, R.id.update_ll);
		assertEquals("没有更新", toast());

		click(set, R.id.msg_setting_ll);
		next(set, MessageSettingActivity.class);
		// Each resume returns to settings after a child screen, so the next click lands on it.
		resume(set);
		click(set, R.id.private_setting_ll);
		next(set, PrivatePromptActivity.class);
		resume(set);
		click(set, R.id.about_ll);
		AboutUsActivity about = next(set, AboutUsActivity.class);
		// Five taps on the release text open nothing; the sixth opens ConnParaSettingActivity.
		for (int i = 0; i < 5; i++) {
			click(about, R.id.txtRelease);
		}
		assertNull(org.robolectric.Shadows.shadowOf(about).getNextStartedActivity());
		click(about, R.id.txtRelease);
		ConnParaSettingActivity conn = next(about, ConnParaSettingActivity.class);
		// The port field starts with the port HttpToolEx currently holds.
		assertEquals(HttpToolEx.getServerPort(), ((EditText) conn.findViewById(R.id.conn_port_et)).getText().toString());
		((EditText) conn.findViewById(R.id.conn_port_et)).setText("18085");
		click(conn, R.id.btnFunction);
		assertTrue(conn.isFinishing());
		// Saving finishes the form and makes the new port current, so it appears just before
		// /kesb_req/ in the URL path.
		assertEquals("18085", HttpToolEx.getServerPort());
		assertTrue(HttpToolEx.getUrlPath().endsWith(":18085/kesb_req/"));
	}

	@Test
	public void logoutEndsTheSessionAndOpensLogin() {
		login();
		MySettingActivity set = fromDrawer(R.id.txtSet, MySettingActivity.class);
		click(set, R.id.login_out_btn);
		confirm();
		// Confirming logout finishes settings, clears MyApplication.user and starts LoginActivity.
		waitFor(() -> set.isFinishing());
		assertNull(MyApplication.user);
		next(set, LoginActivity.class);
	}
}
