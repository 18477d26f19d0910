/*
 * Follows the find-my-car flow from the Expo hub. On the first visit, panning the map onto a lot
 * and saving stores the lot's name and coordinates in ICEPreferences and closes the screen.
 * ReverseFindCarMainActivity and the resumed hub must then show the saved lot and its nickname. A
 * second visit shows the navigation button, and its route must end exactly at the saved
 * coordinates.
 */
package com.garrovio.MFPParking.ui.park;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import android.view.View;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.NaviLatLng;
import com.garrovio.MFPParking.ui.YbhMainActivity;
import com.ice.util.ICEPreferences;
import com.ixralor.app.R;

/** From the hub (or ReverseFindCarMainActivity), mark the lot where I parked (kept in ICEPreferences), then find the car: the walking route and navigation to it. */
public class ReverseFindCarActivityTest extends ExpoJobTest {

	@Test
	public void markTheLotThenWalkBackToTheCar() {
		YbhMainActivity hub = start(YbhMainActivity.class);
		click(hub, R.id.rltFindCar);
		ReverseFindCarActivity mark = next(hub, ReverseFindCarActivity.class);
		// With nothing saved yet, the screen opens in marking mode with the save panel shown.
		waitFor(() -> mark.findViewById(R.id.lltSaveCar).getVisibility() == View.VISIBLE);
		assertTrue(texts(mark).contains("标记您的停车位置"));
		// the user pans the map onto 金山大道1号停车场 (30.6378, 114.2225)
		((MapView) mark.findViewById(R.id.mapPark)).getMap().moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(30.6379, 114.2226)));
		// A camera 0.0001° off the lot's point is enough for its info panel to appear.
		assertEquals(View.VISIBLE, mark.findViewById(R.id.lltParkInfo).getVisibility());
		assertTrue(texts(mark).contains("金山大道1号停车场"));
		click(mark, R.id.lltCarSet);
		assertEquals("已保存您的停车位置", toast());
		assertTrue(mark.isFinishing());
		// A new ICEPreferences instance reads what the screen saved.
		ICEPreferences saved = new ICEPreferences();
		assertEquals("金山大道1号停车场", saved.getData("find_car_name", ""));
		// The "0" defaults are used only if the keys are missing; the parsed values are compared
		// below with no tolerance.
		double lat = Double.parseDouble(saved.getData("find_car_lat", "0")), lng = Double.parseDouble(saved.getData("find_car_lng", "0"));

		ReverseFindCarMainActivity reverse = start(ReverseFindCarMainActivity.class);
		assertTrue(texts(reverse).contains("已保存您的停车位置"));
		// The hub is resumed so it re-reads the saved lot before its texts are checked.
		resume(hub);
		assertTrue(texts(hub).contains("您的车停在金山大道1号停车场"));
		assertTrue(texts(hub).contains("鼠"));

		click(hub, R.id.rltFindCar);
		ReverseFindCarActivity find = next(hub, ReverseFindCarActivity.class);
		// With a saved location, the second visit shows the navigation button instead of the save
		// panel.
		waitFor(() -> find.findViewById(R.id.lltCarNav).getVisibility() == View.VISIBLE);
		assertTrue(texts(find).contains("找车"));
		click(find, R.id.lltCarNav);
		// The route end's latitude must equal the saved one exactly, not only come close.
		waitFor(() -> AMapNavi.getInstance(find).getNaviPath() != null
				&& AMapNavi.getInstance(find).getNaviPath().getEndPoint().getLatitude() == lat);
		NaviLatLng car = AMapNavi.getInstance(find).getNaviPath().getEndPoint();
		assertEquals(lng, car.getLongitude(), 0);
	}
}
