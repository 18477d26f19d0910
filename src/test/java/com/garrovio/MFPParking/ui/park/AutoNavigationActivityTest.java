/*
 * Drives the auto-cruise screen opened from the main screen. After the first-time help is closed,
 * it expects three parks around the default location, with the first one read aloud in full. It
 * then stops and restarts the cruise and moves the test location. The park list and the spoken
 * text must follow the new position. SpeechSynthesizer.spokenText is the hook the checks read, and
 * AMapLocationClient.setTestLocation the one they set.
 */
package com.garrovio.MFPParking.ui.park;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import android.widget.Gallery;

import com.amap.api.location.AMapLocationClient;
import com.garrovio.MFPParking.JobTest;
import com.garrovio.MFPParking.libs.map.LocationFunction;
import com.garrovio.MFPParking.model.AutoNavigationModel;
import com.garrovio.MFPParking.ui.MainActivity;
import com.iflytek.cloud.SpeechSynthesizer;
import com.ixralor.app.R;

/** Auto-cruise lists the parks near each new position and reads the selected one aloud. */
public class AutoNavigationActivityTest extends JobTest {

	/**
	 * Returns the park name of item 0, the first park in the gallery's order; the cast assumes the
	 * adapter holds AutoNavigationModel items.
	 */
	private static String first(Gallery g) {
		return ((AutoNavigationModel) g.getAdapter().getItem(0)).getParkName();
	}

	@Test
	public void nearbyParksAreReadAloudAsTheCarMoves() {
		MainActivity main = start(MainActivity.class);
		click(main, R.id.main_nav_ib);
		AutoNavigationActivity cruise = next(main, AutoNavigationActivity.class);
		click(cruise, R.id.imgHelpAutoNavOk); // the first-time help, then cruising starts
		Gallery parks = (Gallery) cruise.findViewById(R.id.grid);
		waitFor(() -> parks.getAdapter() != null && parks.getAdapter().getCount() == 3);
		assertEquals("人民广场停车场", first(parks));
		waitFor(() -> SpeechSynthesizer.spokenText() != null);
		// The spoken text joins, in order, the park type, name, distance, address, free spaces,
		// free minutes and fee rule.
		assertEquals("室内停车场，人民广场停车场,距离224米,位于上海市黄浦区人民大道120号,剩余空车位120个,免费时长15分钟,"
				+ "收费标准15分钟内免费，之后每小时15元。", SpeechSynthesizer.spokenText());

		click(cruise, R.id.btnAutoNavigation); // stop, then cruise on location updates
		click(cruise, R.id.btnAutoNavigation);
		// The new position is set only after the second click restarts the cruise, so the list
		// change can only come from a location update.
		AMapLocationClient.setTestLocation(31.2400, 121.4905, "上海市", "上海市黄浦区中山东一路", "外滩");
		waitFor(() -> parks.getAdapter().getCount() == 2 && "外滩公共停车场".equals(first(parks)));
		waitFor(() -> SpeechSynthesizer.spokenText().contains("外滩公共停车场"));
		// The park panel must stay shown after the list has been rebuilt for the new position.
		assertTrue(cruise.findViewById(R.id.lltPark).isShown());
	}
}
