/*
 * Checks the Expo hub screen in two ways. One test runs with no login: it checks the slideshow
 * pager, the marking prompt shown in place of an entry record, and the help page the function
 * button opens. The other logs in and replaces the entries table with two cars inside Expo lots.
 * It expects the hub to show the later entry with a masked plate, the lot name, the entry time and
 * the lot's nickname. Both tests read the screen through JobTest's start, next, waitFor and texts
 * helpers.
 */
package com.garrovio.MFPParking.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.garrovio.MFPParking.JobTest;
import com.ixralor.app.R;

import mfpstub.Server;

/** The Expo hub (started by its explicit intent): its banners, "where is my car" from the entry record, the help page. */
public class YbhMainActivityTest extends JobTest {

	@Test
	public void bannersAndHelpPage() {
		YbhMainActivity hub = start(YbhMainActivity.class);
		// The ViewPager is the first child of the slideshowView container, not the container
		// itself; the cast fails if the layout puts another view first.
		ViewPager pager = (ViewPager) ((ViewGroup) hub.findViewById(R.id.slideshowView)).getChildAt(0);
		// the two Expo promotions (topictype 2) of the seed
		waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
		// No login() runs in this test, so the hub shows the prompt to mark the parking spot
		// instead of a car's location.
		assertTrue(texts(hub).contains("没有进场记录，请标记您的停车位置"));

		hub.findViewById(R.id.btnFunction).performClick();
		HtmlActivity help = next(hub, HtmlActivity.class);
		assertTrue(texts(help).contains("园博会使用帮助"));
		WebView page = (WebView) help.findViewById(R.id.wv_html);
		assertEquals("http://www.parking-help.example/ybhelp.html", shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void carInsideAnExpoLotIsShownWithItsNickname() {
		login();
		Server.table("entries").clear(); // two cars inside: the later entry shows
		Server.add("entries", "cust_id", "6010000060026", "car_id", "沪B67890", "park_code", "420104000013",
				"region_code", "420104", "cartype", "1", "intime", "20240501080000", "inphoto", "", "chargeamt", "0");
		// This row's intime 093000 is later than the first row's 080000, so its plate and lot
		// 420104000001 are the ones the hub must show.
		Server.add("entries", "cust_id", "6010000060026", "car_id", "沪A12345", "park_code", "420104000001",
				"region_code", "420104", "cartype", "1", "intime", "20240501093000", "inphoto", "", "chargeamt", "0");
		YbhMainActivity hub = start(YbhMainActivity.class);
		// The plate 沪A12345 appears masked as 沪A**345, keeping its first two and last three
		// characters.
		waitFor(() -> texts(hub).contains("您的沪A**345车辆停在金山大道1号停车场"));
		// The raw intime 20240501093000 is expected to be reformatted as 2024-05-01 09:30:00.
		assertTrue(texts(hub).contains("2024-05-01 09:30:00"));
		// 鼠 is the nickname the Expo lot list gives 金山大道1号停车场.
		assertTrue(texts(hub).contains("鼠"));
	}
}
