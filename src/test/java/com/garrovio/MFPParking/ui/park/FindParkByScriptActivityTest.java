/*
 * Tests the map's search screen, opened from the park set screen once its list holds three parks.
 * An unknown place must give the no-result toast and leave the search open. A known place must
 * close the search and replace the list with that place's two parks. A fresh search screen must
 * then list the earlier keyword as history.
 */
package com.garrovio.MFPParking.ui.park;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import android.widget.EditText;
import android.widget.ListView;

import com.garrovio.MFPParking.JobTest;
import com.garrovio.MFPParking.ui.parkset.ParkSetActivity;
import com.ixralor.app.R;

/** The map's search box: a place that isn't known, then one whose parks go back to the map; the search history. */
public class FindParkByScriptActivityTest extends JobTest {

	@Test
	public void searchFindsParksByPlaceAndKeepsTheHistory() {
		ParkSetActivity set = start(ParkSetActivity.class);
		ListView lv = (ListView) set.findViewById(R.id.lstCarPark);
		waitFor(() -> lv.getAdapter().getCount() == 3);
		click(set, R.id.textSearch);
		FindParkByScriptActivity search = next(set, FindParkByScriptActivity.class);
		EditText box = (EditText) search.findViewById(R.id.keyWord);

		box.setText("火星基地");
		click(search, R.id.tvSearch);
		assertEquals(search.getString(R.string.geocode_searched_no_result), toast());
		// An unknown place leaves the screen open, so the user can type again.
		assertFalse(search.isFinishing());

		box.setText("外滩");
		click(search, R.id.tvSearch);
		waitFor(search::isFinishing);
		// Lets the result reach ParkSetActivity's list before names(lv) reads it.
		settle();
		assertEquals(Arrays.asList("外滩公共停车场", "陆家嘴停车场"), names(lv));

		// A new instance is started, so the keyword has to come from stored history rather than
		// from the old screen's state.
		FindParkByScriptActivity again = start(FindParkByScriptActivity.class);
		assertTrue(texts(again).contains("外滩"));
	}
}
