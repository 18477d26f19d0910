/*
 * Lists the promotion topics and opens one of each kind: a map topic, a page topic and a store
 * topic. The map topic passes its coordinates to ParkSetActivity, the page topic opens
 * HtmlActivity with its URL, and the store topic opens StorefrontListActivity. list() waits for a
 * list's adapter, and clickItem() builds the row's view before clicking it, so listeners receive a
 * real view. In the listed order, positions 0, 1 and 2 are the map, store and page topics.
 */
package com.garrovio.MFPParking.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.amap.api.maps.MapView;
import com.garrovio.MFPParking.JobTest;
import com.garrovio.MFPParking.model.PromotionSubject;
import com.garrovio.MFPParking.model.StorefrontModel;
import com.garrovio.MFPParking.ui.parkset.ParkSetActivity;
import com.ixralor.app.R;

/** The parking topics; a topic opens the map near it, its store list (a store opens its page) or its web page. */
public class PromotionSubjectActivityTest extends JobTest {

	static ListView list(Activity a, int id) {
		final ListView lv = (ListView) a.findViewById(id);
		// The adapter is set only after the data arrives, so callers can read counts and items
		// right away.
		waitFor(() -> lv.getAdapter() != null);
		return lv;
	}

	static void clickItem(ListView lv, int i) {
		// Passes a freshly built row view, so listeners that read the clicked view find its
		// children; both the position and the id are i.
		lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
	}

	@Test
	public void topicsOpenTheMapTheStoresOrThePage() {
		PromotionSubjectActivity topics = start(PromotionSubjectActivity.class);
		ListView lv = list(topics, R.id.promotion_list);
		assertEquals(3, lv.getAdapter().getCount()); // the Expo topics (type 2) are not listed
		assertEquals("外滩夜游停车优惠", ((PromotionSubject) lv.getAdapter().getItem(0)).getPtTitle());

		clickItem(lv, 0);
		Intent map = started(topics, ParkSetActivity.class);
		// The topic's latitude travels to the map as tag_find_lat.
		assertEquals(31.2401, map.getDoubleExtra("tag_find_lat", 0), 1e-6);
		ParkSetActivity set = start(ParkSetActivity.class, map); // the map sits at the Bund, with the parks near it
		ListView parks = (ListView) set.findViewById(R.id.lstCarPark);
		waitFor(() -> parks.getAdapter().getCount() > 0);
		// Only the two parks near the Bund are listed, in this order.
		assertEquals(Arrays.asList("外滩公共停车场", "陆家嘴停车场"), names(parks));
		// The map camera is centred on the topic's longitude.
		assertEquals(121.4906, ((MapView) set.findViewById(R.id.mapFindPark)).getMap().getCameraPosition().target.longitude, 1e-6);

		resume(topics); // back from the map
		clickItem(lv, 2);
		HtmlActivity page = next(topics, HtmlActivity.class);
		assertEquals("停车专题", page.getIntent().getStringExtra("tag_title"));
		// The page topic passes its title and a URL ending in /topic/5.html.
		assertTrue(page.getIntent().getStringExtra("tag_url").endsWith("/topic/5.html"));

		resume(topics);
		clickItem(lv, 1);
		StorefrontListActivity stores = next(topics, StorefrontListActivity.class);
		ListView sl = list(stores, R.id.lstStorefront);
		// The store topic lists two stores; the second is 马当路咖啡.
		assertEquals(2, sl.getAdapter().getCount());
		assertEquals("马当路咖啡", ((StorefrontModel) sl.getAdapter().getItem(1)).getPsTitle());
		clickItem(sl, 0);
		// Tapping a store opens HtmlActivity titled 详情.
		assertEquals("详情", next(stores, HtmlActivity.class).getIntent().getStringExtra("tag_title"));
	}
}
