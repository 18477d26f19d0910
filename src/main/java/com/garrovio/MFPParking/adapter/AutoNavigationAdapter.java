/*
 * Renders one card per parking lot for the auto-cruise screen and starts driving navigation from a
 * card. getView reuses rows through a ViewHolder tag. It fills in the lot name, free seats over
 * capacity, the address, and the distance from the location singleton's last known fix. The
 * navigation text is wired to AmapNavigationFunction with the activity given to the constructor.
 * The backing list is held by reference, so callers that change it must notify the adapter
 * themselves.
 */
package com.garrovio.MFPParking.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.navi.model.NaviLatLng;
import com.ixralor.app.R;
import com.garrovio.MFPParking.libs.map.LocationFunction;
import com.garrovio.MFPParking.libs.navigation.AmapNavigationFunction;
import com.garrovio.MFPParking.model.AutoNavigationModel;
import com.garrovio.MFPParking.tool.Tool;

import java.util.List;

/**
 * 自动巡航--停车场卡片适配器
 */
public class AutoNavigationAdapter extends BaseAdapter {

	private List<AutoNavigationModel> parks;
	private LayoutInflater mInflater;
	private Activity activity;// 导航用

	/**
	 * The third argument is cast to Activity, so passing a context that is not an Activity throws
	 * a ClassCastException when the adapter is built.
	 */
	public AutoNavigationAdapter(Context context, List<AutoNavigationModel> parks, Context activity) {
		this.parks = parks;
		this.mInflater = LayoutInflater.from(context);
		this.activity = (Activity) activity;
	}

	@Override
	public int getCount() {
		return parks.size();
	}

	@Override
	public AutoNavigationModel getItem(int position) {
		return parks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated once and its views are cached in a ViewHolder on the tag. A
		// recycled row takes the holder back and skips findViewById.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_auto_navigation, parent, false);
			holder = new ViewHolder();
			holder.tvParkName = (TextView) convertView.findViewById(R.id.tvAutoParkName);
			holder.tvParkSeat = (TextView) convertView.findViewById(R.id.tvAutoParkSeat);
			holder.tvParkDistance = (TextView) convertView.findViewById(R.id.tvAutoParkDistance);
			holder.tvParkAddress = (TextView) convertView.findViewById(R.id.tvAutoParkAddress);
			holder.tvNavigation = (TextView) convertView.findViewById(R.id.tvAutoParkNavigation);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final AutoNavigationModel park = parks.get(position);
		// 1为路边停车场
		holder.tvParkName.setText(("1".equals(park.getParkType()) ? "[路边] " : "[室内] ") + park.getParkName());
		// Example: seatIdle 12 and capacity 40 are shown as 12/40.
		holder.tvParkSeat.setText("剩余空车位:" + park.getSeatIdle() + "/" + park.getParkCapacity());
		AMapLocation loc = LocationFunction.getInstance().getLocation();
		holder.tvParkDistance.setText(Tool.getShortDistance(loc.getLongitude(), loc.getLatitude(),
				park.getParkLng(), park.getParkLat(), 1));
		holder.tvParkAddress.setText(park.getAddress());
		holder.tvNavigation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The location is read again when the button is tapped, so the route starts from
				// the cached fix at that moment rather than the one used for the distance.
				// NaviLatLng takes latitude first, while getShortDistance above takes longitude
				// first.
				AMapLocation loc = LocationFunction.getInstance().getLocation();
				NaviLatLng start = new NaviLatLng(loc.getLatitude(), loc.getLongitude());
				NaviLatLng end = new NaviLatLng(park.getParkLat(), park.getParkLng());
				AmapNavigationFunction.getInstance().startNavigation(start, end, activity);
			}
		});
		return convertView;
	}

	static class ViewHolder {
		TextView tvParkName;
		TextView tvParkSeat;
		TextView tvParkDistance;
		TextView tvParkAddress;
		TextView tvNavigation;
	}
}
