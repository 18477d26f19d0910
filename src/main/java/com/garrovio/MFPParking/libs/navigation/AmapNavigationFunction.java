/*
 * A lazy singleton that computes a driving or walking route between two points and starts GPS
 * navigation once the route is ready. startNavigation gets the navigation engine for the given
 * context, registers this object as its listener and requests the route. onCalculateRouteSuccess
 * then starts navigation, so route calculation always comes before guidance.
 */
package com.garrovio.MFPParking.libs.navigation;

import android.content.Context;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

/***********************************************************************************************
 * 高德导航
 * 功能：计算起点到终点的路线（驾车或步行），计算成功后开始导航
 * *********************************************************************************************/
public class AmapNavigationFunction implements AMapNaviListener {

	private static final int MODE_DRIVE = 1;
	private static final int MODE_WALK = 2;

	private static AmapNavigationFunction amapNavigationFunction = null;
	private AMapNavi aMapNavi;

	private AmapNavigationFunction() {
	}

	public static AmapNavigationFunction getInstance() {
		if (amapNavigationFunction == null) {
			amapNavigationFunction = new AmapNavigationFunction();
		}
		return amapNavigationFunction;
	}

	// 驾车导航
	public void startNavigation(NaviLatLng startPoint, NaviLatLng endPoint, Context context) {
		// The short form always asks for a driving route.
		startNavigation(startPoint, endPoint, MODE_DRIVE, context);
	}

	/***********************************************************************************************
	 * 开始导航
	 * mode：1 驾车，2 步行
	 * *********************************************************************************************/
	public void startNavigation(NaviLatLng startPoint, NaviLatLng endPoint, int mode, Context context) {
		aMapNavi = AMapNavi.getInstance(context);
		aMapNavi.setAMapNaviListener(this);
		// Only mode 2 walks. Any other value falls through to driving, with one start point, one
		// end point and no waypoints.
		if (mode == MODE_WALK) {
			aMapNavi.calculateWalkRoute(startPoint, endPoint);
		} else {
			List<NaviLatLng> startList = new ArrayList<NaviLatLng>();
			List<NaviLatLng> endList = new ArrayList<NaviLatLng>();
			startList.add(startPoint);
			endList.add(endPoint);
			aMapNavi.calculateDriveRoute(startList, endList, null, AMapNavi.DrivingDefault);
		}
	}

	@Override
	public void onCalculateRouteSuccess() {
		// GPS navigation starts as soon as any route calculation succeeds on the engine this
		// object listens to.
		aMapNavi.startNavi(AMapNavi.GPSNaviMode);
	}

	@Override
	public void onStartNavi(int naviType) {
		// 导航已开始
	}
}
