/*
 * Tests the find-by-name path from ReverseFindCarMainActivity. It expects all 16 Expo lots on a
 * single page, checks names and nicknames from the adapter, and opens one lot's map. The
 * navigation started there must end at that lot's latitude.
 */
package com.garrovio.MFPParking.ui.park;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import android.widget.GridView;
import android.widget.TextView;

import com.amap.api.navi.AMapNavi;
import com.garrovio.MFPParking.model.ParkModel;
import com.ixralor.app.R;

/** Find my car by the lot's name or nickname, from ReverseFindCarMainActivity: the lots, then the chosen one's map, route and navigation. */
public class YbhParkActivityTest extends ExpoJobTest {

	@Test
	public void pickALotByItsNicknameAndWalkToIt() {
		ReverseFindCarMainActivity main = start(ReverseFindCarMainActivity.class);
		click(main, R.id.rltFindCar1);
		YbhParkActivity names = next(main, YbhParkActivity.class);
		// Waits for the grid to be in the view tree before it is cast and read.
		waitFor(() -> names.findViewById(R.id.ybh_park_gv1) != null);
		GridView lots = (GridView) names.findViewById(R.id.ybh_park_gv1);
		assertEquals(16, lots.getAdapter().getCount());
		// 16 lots fit on one page, so the pager reads 1/1.
		assertTrue(texts(names).contains("1/1"));
		ParkModel first = (ParkModel) lots.getAdapter().getItem(0);
		assertEquals("金山大道1号停车场", first.getParkName());
		// getView builds a fresh row to read the nickname label the grid shows for item 0.
		assertTrue(((TextView) lots.getAdapter().getView(0, null, lots).findViewById(R.id.simple_name_tv)).getText().toString().equals("鼠"));
		// the hub's nicknames: 汉口里停车场 is "象", 东方马城 "马"
		assertEquals("象", ((ParkModel) lots.getAdapter().getItem(names(lots).indexOf("汉口里停车场"))).getParkNickName());
		// The position comes from names(lots), so the click does not depend on the lot's place in
		// the list.
		int horses = names(lots).indexOf("东方马城");
		lots.performItemClick(null, horses, horses);
		YbhParkMapActivity map = next(names, YbhParkMapActivity.class);
		assertTrue(texts(map).contains("马"));
		assertTrue(texts(map).contains("东方马城"));
		click(map, R.id.llNavigation);
		// 30.6315 is the latitude the route to 东方马城 must end at.
		waitFor(() -> AMapNavi.getInstance(map).getNaviPath() != null
				&& AMapNavi.getInstance(map).getNaviPath().getEndPoint().getLatitude() == 30.6315);
	}
}
