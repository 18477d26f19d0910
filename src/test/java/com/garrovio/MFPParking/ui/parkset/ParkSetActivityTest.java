package com.garrovio.MFPParking.ui.parkset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.AMapNavi;
import com.garrovio.MFPParking.JobTest;
import com.garrovio.MFPParking.model.ParkModel;
import com.garrovio.MFPParking.ui.MainActivity;
import com.garrovio.MFPParking.ui.park.sh.ShParkInfoBaseActivity;
import com.garrovio.MFPParking.ui.user.LoginActivity;
import com.ixralor.app.R;

import mfpstub.Server;

/** The parks near the location on the list and the map, a filter, a park's route and navigation. */
public class ParkSetActivityTest extends JobTest {

	/** A finger's tap on the map at a point. */
	private static void tap(MapView map, double lat, double lng) {
		// The screen point comes from the map's projection, so the tap follows the current zoom
		// and camera.
		Point p = map.getMap().getProjection().toScreenLocation(new LatLng(lat, lng));
		long t = SystemClock.uptimeMillis();
		map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
		// Down and up at one point, 50 ms apart, make a tap rather than a drag.
		map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
		settle();
	}

	@Test
	public void nearbyParksAreListedFilteredAndRouted() {
		login();
		MainActivity main = start(MainActivity.class);
		click(main, R.id.txtShFindCar);
		ParkSetActivity set = next(main, ParkSetActivity.class);
		ListView lv = (ListView) set.findViewById(R.id.lstCarPark);
		waitFor(() -> lv.getAdapter().getCount() > 0);
		// within 1000 m of People's Square, best rated first (the client asks orderby 3)
		assertEquals(Arrays.asList("人民广场停车场", "南京东路路边停车", "大沽路免费停车场"), names(lv));
		MapView map = (MapView) set.findViewById(R.id.mapFindPark);
		click(set, R.id.ivMapSuoXiao); // zoom out: the three parks and "my location"
		// Three parks plus the location marker make 4.
		assertEquals(4, map.getMap().getMapScreenMarkers().size());
		click(set, R.id.llFee); // the fee filter: 免费 keeps the free park only
		tapInDialog("免费");
		later(500);
		assertEquals(Arrays.asList("大沽路免费停车场"), names(lv));
		click(set, R.id.llFee);
		tapInDialog("全部");
		later(500);

		click(set, R.id.btnFunction); // the list
		// All three distances are within 1000 m of the location.
		assertTrue(texts(set).containsAll(Arrays.asList("224m", "938m", "714m")));
		click(set, R.id.rltSubscribeMode);
		ListView choices = (ListView) set.findViewById(R.id.lvBespeak);
		choices.performItemClick(null, 1, 1); // 可预约
		assertEquals(Arrays.asList("人民广场停车场"), names(lv));
		assertEquals("可预约", ((TextView) set.findViewById(R.id.txtShowMode)).getText().toString());
		lv.performItemClick(null, 0, 0); // the park's details get its price, as from the map
		// The price passed on is 15, the park's hourly fee.
		assertEquals(15f, started(set, ShParkInfoBaseActivity.class).getFloatExtra(ShParkInfoBaseActivity.TAG_PARK_PRICE, 0), 0);
		resume(set);

		click(set, R.id.btnFunction); // back to the map: tap the marker, ask the route, navigate
		// With only 可预约 kept, the map shows that park and the location marker: 2.
		assertEquals(2, map.getMap().getMapScreenMarkers().size());
		tap(map, 31.2316, 121.4754);
		assertEquals("人民广场停车场", ((TextView) set.findViewById(R.id.txtParkName)).getText().toString());
		click(set, R.id.lltRoute);
		assertEquals(View.VISIBLE, set.findViewById(R.id.lltParkRoute).getVisibility());
		assertEquals("人民广场停车场", ((TextView) set.findViewById(R.id.txtRouteName)).getText().toString());
		click(set, R.id.llRouteNavigation);
		assertNotNull(AMapNavi.getInstance(set).getNaviPath());
		// Navigation ends at the tapped park's latitude.
		assertEquals(31.2316, AMapNavi.getInstance(set).getNaviPath().getEndPoint().getLatitude(), 1e-6);

		set.onBackPressed(); // closes the route; the park's details
		click(set, R.id.ivParkMore);
		ShParkInfoBaseActivity info = next(set, ShParkInfoBaseActivity.class);
		assertEquals("310101000001", info.getIntent().getStringExtra(ShParkInfoBaseActivity.TAG_PARK_CODE));

		// 错峰 at the Bund: the park's card shows its own monthly price and hours, from its fee rule
		AMapLocationClient.setTestLocation(31.2401, 121.4906, "上海市", "上海市黄浦区中山东一路33号", "外滩");
		// car_cur 2 opens the off-peak tab; the same intent is reused for the second query below.
		Intent cuoFeng = new Intent(RuntimeEnvironment.getApplication(), ParkSetActivity.class).putExtra("car_cur", 2);
		ParkSetActivity offPeak = start(ParkSetActivity.class, cuoFeng);
		MapView bund = (MapView) offPeak.findViewById(R.id.mapFindPark);
		ListView staggered = (ListView) offPeak.findViewById(R.id.lstCarPark);
		waitFor(() -> staggered.getAdapter().getCount() > 0);
		assertEquals(Arrays.asList("陆家嘴停车场"), names(staggered));
		click(offPeak, R.id.ivMapSuoXiao);
		// The tap lands on the 陆家嘴 park's own position. Its price arrives later, hence the wait.
		tap(bund, 31.2397, 121.4998);
		assertEquals("陆家嘴停车场", text(offPeak, R.id.txtParkName));
		waitFor(() -> "300.0".equals(text(offPeak, R.id.tvCuoFengTrice)));
		assertEquals("错峰时间:09:00-17:00", text(offPeak, R.id.tvCuoFengTime));
		// its marker's price is the rule's at each query
		assertEquals(300f, ((ParkModel) staggered.getAdapter().getItem(0)).getMonth_value(), 0);
		// Raising rule 4 to 320 and querying again shows 320. So the price is read from the rule
		// at each query, not kept from the first.
		Server.find("feesroles", "id", "4").put("month_value", "320");
		ListView again = (ListView) start(ParkSetActivity.class, cuoFeng).findViewById(R.id.lstCarPark);
		waitFor(() -> names(again).equals(Arrays.asList("陆家嘴停车场")));
		assertEquals(320f, ((ParkModel) again.getAdapter().getItem(0)).getMonth_value(), 0);
	}

	@Test
	public void shareTabHasNoParksAndDetailsNeedLogin() {
		// car_cur 3 is the share tab, which answers with a toast and lists no parks.
		Intent share = new Intent(RuntimeEnvironment.getApplication(), ParkSetActivity.class).putExtra("car_cur", 3);
		ParkSetActivity none = start(ParkSetActivity.class, share);
		assertEquals("暂无此功能", toast());
		AMap map = ((MapView) none.findViewById(R.id.mapFindPark)).getMap();
		waitFor(() -> !map.getMapScreenMarkers().isEmpty()); // the parks came: only "my location" shows
		assertEquals(1, map.getMapScreenMarkers().size());
		assertEquals(0, ((ListView) none.findViewById(R.id.lstCarPark)).getAdapter().getCount());

		// Nobody is logged in here, so opening a park's details asks for login and leads to
		// LoginActivity.
		ParkSetActivity set = start(ParkSetActivity.class);
		ListView lv = (ListView) set.findViewById(R.id.lstCarPark);
		waitFor(() -> lv.getAdapter().getCount() == 3);
		lv.performItemClick(null, 0, 0);
		assertEquals("请登录后获取详细信息", dialogMessage());
		confirm();
		next(set, LoginActivity.class);
	}
}
