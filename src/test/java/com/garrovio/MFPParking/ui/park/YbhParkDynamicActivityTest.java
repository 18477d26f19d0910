package com.garrovio.MFPParking.ui.park;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import android.view.View;
import android.widget.ListView;

import com.amap.api.navi.AMapNavi;
import com.garrovio.MFPParking.model.ParkModel;
import com.garrovio.MFPParking.ui.YbhMainActivity;
import com.ixralor.app.R;

/** The Expo park map from the hub: the lots with their free spaces, the fee filter, a route and navigation; a lot opens its details. */
public class YbhParkDynamicActivityTest extends ExpoJobTest {

	@Test
	public void lotsFeeFilterRouteNavigationAndDetails() {
		YbhMainActivity hub = start(YbhMainActivity.class);
		click(hub, R.id.rltParkStatus);
		YbhParkDynamicActivity map = next(hub, YbhParkDynamicActivity.class);
		ListView list = (ListView) map.findViewById(R.id.lstCarPark);
		waitFor(() -> list.getAdapter().getCount() == 16);
		// This button switches the map to the list.
		click(map, R.id.btnFunction);
		assertEquals(View.VISIBLE, list.getVisibility());
		ParkModel first = (ParkModel) list.getAdapter().getItem(0);
		View row = list.getAdapter().getView(0, null, list);
		// Each row shows free spaces over capacity, e.g. "150/…".
		assertTrue(((android.widget.TextView) row.findViewById(R.id.txtParkSpaces)).getText().toString()
				.startsWith(first.getSeatIdle() + "/" + first.getParkCapacity()));

		// the fee filter: no Expo lot is free
		click(map, R.id.llFee);
		// No Expo lot is free, so the free filter empties the list, and 全部 brings back all 16.
		tapInDialog("免费");
		waitFor(() -> list.getAdapter().getCount() == 0);
		click(map, R.id.llFee);
		tapInDialog("全部");
		waitFor(() -> list.getAdapter().getCount() == 16);

		// the route to the nearest lot, then navigation along it
		row = list.getAdapter().getView(0, null, list);
		row.findViewById(R.id.lltRoute).performClick();
		waitFor(() -> map.findViewById(R.id.lltParkRoute).getVisibility() == View.VISIBLE);
		assertTrue(texts(map).contains(first.getParkName()));
		click(map, R.id.llRouteNavigation);
		waitFor(() -> AMapNavi.getInstance(map).getNaviPath() != null
				&& AMapNavi.getInstance(map).getNaviPath().getEndPoint().getLatitude() == first.getParkLat());

		// a lot of the list opens its details
		click(map, R.id.btnReturn);
		click(map, R.id.btnFunction);
		// A list item opens that lot's details screen.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		ParkInfoActivity info = next(map, ParkInfoActivity.class);
		waitFor(() -> texts(info).contains(first.getParkName()));
	}
}
