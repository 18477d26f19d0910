/*
 * Stand-in for AMap's location client: the phone's positioning is a device these machines lack.
 * This device is where a setting puts it: setTestLocation(...) from a test, or the system property
 * "amap.location" = "lat,lng[,city[,address[,poiName]]]", by default People's Square, Shanghai.
 * A started client reports the position on the main thread; a single-fix client then stops, a
 * continuous one reports again each time the device is moved (the position doesn't change by itself).
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class AMapLocationClient {

	private static double latitude = 31.2303;
	private static double longitude = 121.4736;
	private static String city = "上海市";
	private static String address = "上海市黄浦区人民大道200号";
	private static String poiName = "人民广场";
	private static final List<AMapLocationClient> started = new ArrayList<AMapLocationClient>();

	static {
		String setting = System.getProperty("amap.location");
		if (setting != null && setting.length() > 0) {
			String[] s = setting.split(",");
			setTestLocation(Double.parseDouble(s[0].trim()), Double.parseDouble(s[1].trim()),
					s.length > 2 ? s[2].trim() : "", s.length > 3 ? s[3].trim() : "", s.length > 4 ? s[4].trim() : "");
		}
	}

	private AMapLocationClientOption option = new AMapLocationClientOption();
	private AMapLocationListener listener;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable report = new Runnable() {
		@Override
		public void run() {
			if (option.onceLocation) {
				stopLocation();
			}
			if (listener != null) {
				listener.onLocationChanged(getLastKnownLocation());
			}
		}
	};

	public AMapLocationClient(Context context) {
	}

	/** Moves the device; started clients report the new position. */
	public static void setTestLocation(double lat, double lng, String cityName, String addressText, String poi) {
		latitude = lat;
		longitude = lng;
		city = cityName;
		address = addressText;
		poiName = poi;
		for (AMapLocationClient client : new ArrayList<AMapLocationClient>(started)) {
			client.handler.post(client.report);
		}
	}

	public void setLocationOption(AMapLocationClientOption option) {
		this.option = option;
	}

	public void setLocationListener(AMapLocationListener listener) {
		this.listener = listener;
	}

	public void startLocation() {
		if (!started.contains(this)) {
			started.add(this);
		}
		handler.post(report);
	}

	public void stopLocation() {
		started.remove(this);
		handler.removeCallbacks(report);
	}

	public AMapLocation getLastKnownLocation() {
		AMapLocation location = new AMapLocation("lbs");
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setTime(System.currentTimeMillis());
		location.setCity(city);
		location.setAddress(address);
		location.setPoiName(poiName);
		return location;
	}
}
