package com.garrovio.MFPParking.ui.park;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.garrovio.MFPParking.JobTest;
import com.garrovio.MFPParking.ui.parkset.ParkSetActivity;
import com.garrovio.MFPParking.ui.parkset.ParkSetActivityTest;
import com.iflytek.cloud.SpeechRecognizer;
import com.ixralor.app.R;

/** J34: a spoken place (started by its explicit intent, as nothing starts it) puts the parks there on the map (J1). */
public class FindParkByVoiceActivityTest extends JobTest {

	@Test
	public void spokenPlaceSendsItsParksToTheMap() {
		ParkSetActivity set = start(ParkSetActivity.class);
		ListView lv = (ListView) set.findViewById(R.id.lstCarPark);
		waitFor(() -> lv.getAdapter().getCount() == 3);
		SpeechRecognizer.setHeardText("外滩");
		FindParkByVoiceActivity voice = start(FindParkByVoiceActivity.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // it listens after 1 s, for 1 s
		assertEquals("外滩", ((TextView) voice.findViewById(R.id.tvVoicePrompt)).getText().toString());
		waitFor(voice::isFinishing);
		settle();
		assertEquals(Arrays.asList("外滩公共停车场", "陆家嘴停车场"), ParkSetActivityTest.names(lv));
	}
}
