package com.garrovio.MFPParking.ui;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import android.app.Activity;

import com.garrovio.MFPParking.JobTest;
import com.ixralor.app.R;

/** Helpers of the account job tests: an item of the drawer on the main screen, coming back to a screen, a dialog's confirm. */
public abstract class AccountTest extends JobTest {

	protected static <T extends Activity> T fromDrawer(int item, Class<T> type) {
		MainActivity main = start(MainActivity.class);
		settle();
		click(main, R.id.main_menu_ib);
		click(main, item);
		return next(main, type);
	}

	/** The user comes back to the screen (an ICEActivity starts one screen per resume). */
	protected static void resume(Activity activity) {
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(activity);
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(activity);
		settle();
	}

	/** Taps "确定" on the last widget.AlertDialog shown. */
	protected static void confirm() {
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
		settle();
	}
}
