package com.garrovio.MFPParking.ui.park;

import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.garrovio.MFPParking.JobTest;

/** Base of the Expo edition's tests (J24-J29): the phone is at the Wuhan Expo garden's centre; taps a dialog's item by its text. */
public abstract class ExpoJobTest extends JobTest {

	@Before
	public void atTheExpo() {
		AMapLocationClient.setTestLocation(30.6252, 114.2212, "武汉市", "武汉园博园", "园博园");
	}

	/** Taps the item with this text in the dialog shown last. */
	protected static void tapInDialog(String text) {
		View v = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
		assertTrue("no " + text + " in the dialog", v != null);
		v.performClick();
		settle();
	}

	private static View find(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
