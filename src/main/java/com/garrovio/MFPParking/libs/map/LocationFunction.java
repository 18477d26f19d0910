/*
 * A lazy singleton around one location client, with start and stop control and a distance filter
 * on updates. startLocation rebuilds the client options, resets the filter and the listener, then
 * restarts the client. onLocationChanged drops fixes closer than minDistance to the last one
 * passed on and forwards the rest. getLocation reads the client's cached last fix whether or not
 * updates are running.
 */
package com.garrovio.MFPParking.libs.map;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.garrovio.MFPParking.MyApplication;

/***********************************************************************************************
 * 高德定位
 * 功能：开始、停止定位；定位结果通知 LocateListener；取得最近一次的定位结果
 * *********************************************************************************************/
public class LocationFunction implements AMapLocationListener {

	private static LocationFunction locationFunction = null;
	private AMapLocationClient locationClient;
	private LocateListener locateListener;
	private AMapLocation lastNotified;
	private int minDistance;

	private LocationFunction() {
		locationClient = new AMapLocationClient(MyApplication.getContext());
		locationClient.setLocationListener(this);
	}

	public static LocationFunction getInstance() {
		if (locationFunction == null) {
			locationFunction = new LocationFunction();
		}
		return locationFunction;
	}

	/***********************************************************************************************
	 * 最近一次的定位结果（定位SDK缓存的位置）
	 * *********************************************************************************************/
	public AMapLocation getLocation() {
		return locationClient.getLastKnownLocation();
	}

	/***********************************************************************************************
	 * 开始定位
	 * minTime：定位间隔（毫秒），小于0时只定位一次
	 * minDistance：位置变化不到此距离（米）时不再通知
	 * *********************************************************************************************/
	public void startLocation(int minTime, int minDistance, LocateListener listener) {
		AMapLocationClientOption option = new AMapLocationClientOption();
		// A negative minTime means a one-shot fix. Zero sets neither one-shot mode nor an
		// interval, leaving the client's default interval.
		option.setOnceLocation(minTime < 0);
		if (minTime > 0) {
			option.setInterval(minTime);
		}
		// The client is stopped first so the new options apply even if it was running. Clearing
		// lastNotified below lets the first fix after a restart always pass the filter.
		locationClient.stopLocation();
		locationClient.setLocationOption(option);
		this.minDistance = minDistance;
		this.locateListener = listener;
		lastNotified = null;
		locationClient.startLocation();
	}

	/***********************************************************************************************
	 * 停止定位
	 * *********************************************************************************************/
	public void stopLocation() {
		locationClient.stopLocation();
		// Once the listener is cleared, fixes that arrive after stop are not forwarded, though
		// lastNotified may still change.
		locateListener = null;
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		// Example: with minDistance 50, a fix 30 m from the last forwarded one is dropped, while
		// one 60 m away is forwarded and becomes the new reference. A minDistance of 0 forwards
		// every fix.
		if (lastNotified != null && location.distanceTo(lastNotified) < minDistance) {
			return;
		}
		lastNotified = location;
		if (locateListener != null) {
			locateListener.LocationChanged(location);
		}
	}
}
