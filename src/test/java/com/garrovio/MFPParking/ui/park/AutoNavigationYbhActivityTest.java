package com.garrovio.MFPParking.ui.park;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import android.widget.Gallery;

import com.amap.api.location.AMapLocationClient;
import com.garrovio.MFPParking.model.AutoNavigationModel;
import com.garrovio.MFPParking.ui.YbhMainActivity;
import com.iflytek.cloud.SpeechSynthesizer;
import com.ixralor.app.R;

/** From the Expo hub, the Expo lots nearest first, read aloud; the cruise then reads the parks near the car as it moves. */
public class AutoNavigationYbhActivityTest extends ExpoJobTest {

	@Test
	public void expoLotsAreReadAloudNearestFirstThenTheCruiseFollowsTheCar() {
		// at the north gate, by 金山大道1号停车场
		AMapLocationClient.setTestLocation(30.6378, 114.2225, "武汉市", "武汉园博园金山大道", "园博园北门");
		// This place replaces the garden centre set by ExpoJobTest, and it must be set before the
		// hub starts.
		YbhMainActivity hub = start(YbhMainActivity.class);
		click(hub, R.id.rltAuto);
		AutoNavigationYbhActivity auto = next(hub, AutoNavigationYbhActivity.class);
		assertTrue(texts(auto).contains("寻找附近停车场"));
		click(auto, R.id.imgHelpAutoNavOk);
		Gallery grid = (Gallery) auto.findViewById(R.id.grid);
		// All 16 Expo lots are listed, nearest first.
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 16);
		assertEquals("金山大道1号停车场", ((AutoNavigationModel) grid.getAdapter().getItem(0)).getParkName());
		waitFor(() -> SpeechSynthesizer.spokenText() != null);
		// The spoken text is the failure message, so a mismatch shows what was said.
		assertTrue(SpeechSynthesizer.spokenText(), SpeechSynthesizer.spokenText().contains("金山大道1号停车场,"));
		assertTrue(SpeechSynthesizer.spokenText().contains("剩余空车位150个"));

		// stop; the car drives to the south gate; the cruise then finds the parks within 1 km of it (85101005)
		click(auto, R.id.btnAutoNavigation);
		// Set between stop and restart, so the restarted cruise reads the south gate.
		AMapLocationClient.setTestLocation(30.6096, 114.2030, "武汉市", "武汉城华路", "城华路");
		click(auto, R.id.btnAutoNavigation);
		// Only the lots within 1 km remain; the exact count is not pinned.
		waitFor(() -> grid.getAdapter().getCount() < 16);
		assertEquals("城华路停车场", ((AutoNavigationModel) grid.getAdapter().getItem(0)).getParkName());
		waitFor(() -> SpeechSynthesizer.spokenText().contains("城华路停车场"));
	}
}
