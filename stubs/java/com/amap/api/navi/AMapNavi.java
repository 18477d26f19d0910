/*
 * Stand-in for AMap's turn-by-turn navigator: the navigation device is not available here.
 * It takes the route asked for (kept as its path), reports it calculated, and on startNavi
 * reports that navigation started, through the registered listener on the main thread.
 */
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

import java.util.List;

public class AMapNavi {

	public static final int GPSNaviMode = 1;
	public static final int DrivingDefault = 0;

	private static AMapNavi instance;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private AMapNaviListener listener;
	private AMapNaviPath naviPath;

	private AMapNavi() {
	}

	public static synchronized AMapNavi getInstance(Context context) {
		if (instance == null) {
			instance = new AMapNavi();
		}
		return instance;
	}

	public void setAMapNaviListener(AMapNaviListener listener) {
		this.listener = listener;
	}

	public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
		return calculate(to.get(0));
	}

	public boolean calculateWalkRoute(NaviLatLng from, NaviLatLng to) {
		return calculate(to);
	}

	public boolean startNavi(final int naviType) {
		if (naviPath == null) {
			return false;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onStartNavi(naviType);
				}
			}
		});
		return true;
	}

	/** The route last calculated. */
	public AMapNaviPath getNaviPath() {
		return naviPath;
	}

	private boolean calculate(NaviLatLng to) {
		naviPath = new AMapNaviPath(to);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onCalculateRouteSuccess();
				}
			}
		});
		return true;
	}
}
