/*
 * Opens the first park's details from the park list and checks its name, free spaces, address, fee
 * rule, two photos, and off-peak hours and monthly price. It then favourites the park and removes
 * it again, checking the server's favourites rows each time.
 */
package com.garrovio.MFPParking.ui.park.sh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.garrovio.MFPParking.JobTest;
import com.garrovio.MFPParking.ui.parkset.ParkSetActivity;
import com.ixralor.app.R;

import mfpstub.Server;

/** A park's details from the list (photos, fee rule), added to and removed from the favourites. */
public class ShParkInfoBaseActivityTest extends JobTest {

	@Test
	public void detailsShowAndFavouriteToggles() {
		String me = login().getMemberId();
		ParkSetActivity set = start(ParkSetActivity.class);
		ListView lv = (ListView) set.findViewById(R.id.lstCarPark);
		waitFor(() -> lv.getAdapter().getCount() > 0);
		click(set, R.id.btnFunction);
		lv.performItemClick(null, 0, 0);
		ShParkInfoBaseActivity info = next(set, ShParkInfoBaseActivity.class);
		waitFor(() -> info.findViewById(R.id.layoutMain).getVisibility() == View.VISIBLE);
		// The details load asynchronously; settling lets the texts and the slideshow fill in
		// before they are read.
		settle();
		assertTrue(texts(info).containsAll(Arrays.asList("人民广场停车场", "空闲车位：120/300", "支持电子支付",
				"上海市黄浦区人民大道120号", "停车费 : 15分钟内免费，之后每小时15元")));
		// The slideshow view's first child is the ViewPager that holds the photos.
		ViewPager photos = (ViewPager) ((ViewGroup) info.findViewById(R.id.slideshowView)).getChildAt(0);
		assertEquals(2, photos.getAdapter().getCount());
		assertEquals("错峰时间:20:00-08:00", text(info, R.id.tvCuofengTimeToDetail));
		assertEquals("包月价格:250.0元/月", text(info, R.id.tvCuoFengTriceToDetail));

		click(info, R.id.tvCollect);
		waitFor(() -> "收藏成功".equals(toast()));
		assertEquals("1", Server.where("favourites", "cust_id", me).get(0).get("collect_id"));
		// Lets the first collect request finish before the same button is clicked again to cancel.
		settle();
		click(info, R.id.tvCollect);
		waitFor(() -> "取消收藏成功".equals(toast()));
		assertEquals(0, Server.where("favourites", "cust_id", me).size());
	}
}
