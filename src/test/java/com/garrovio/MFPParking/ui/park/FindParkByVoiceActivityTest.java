package com.garrovio.MFPParking.ui.park;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

import android.widget.ListView;

import com.garrovio.MFPParking.JobTest;
import com.garrovio.MFPParking.ui.parkset.ParkSetActivity;
import com.iflytek.cloud.SpeechRecognizer;
import com.ixralor.app.R;

/** A spoken place (started by its explicit intent, as nothing starts it) puts the parks there on the map. */
public class FindParkByVoiceActivityTest extends JobTest {

	@Test
	public void spokenPlaceSendsItsParksToTheMap() {
		ParkSetActivity set = start(ParkSetActivity.class);
		ListView lv = (ListView) set.findViewById(R.id.lstCarPark);
		waitFor(() -> lv.getAdapter().getCount() == 3);
		// Set before the start, because the screen listens on its own shortly after it opens.
		SpeechRecognizer.setHeardText("外滩");
		FindParkByVoiceActivity voice = start(FindParkByVoiceActivity.class);
		later(2000); // it listens after 1 s, for 1 s
		assertEquals("外滩", text(voice, R.id.tvVoicePrompt));
		waitFor(voice::isFinishing);
		settle();
		// The spoken place gives the same two parks as a typed search.
		assertEquals(Arrays.asList("外滩公共停车场", "陆家嘴停车场"), names(lv));
	}
}
