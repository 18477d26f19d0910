/*
 * Sets up a map to show the user's location and draws driving or walking routes on it. The
 * constructor sets the location source, turns on the my-location layer, applies the zoom level and
 * registers this object with a route search service. searchRoute and searchRouteWalk start
 * asynchronous queries. Their callbacks join the first path's step polylines into one point list,
 * and drawRoute removes earlier lines, adds one polyline and calls the RouteOverListener.
 * routeLines tracks the drawn lines so they can be removed without touching markers.
 */
package com.garrovio.MFPParking.libs.map;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.services.route.WalkStep;
import com.garrovio.MFPParking.MyApplication;

import java.util.ArrayList;
import java.util.List;

/***********************************************************************************************
 * 高德地图
 * 功能：地图移动、缩放级别、标记点、驾车/步行路线规划并画出路线
 * *********************************************************************************************/
public class AmapFunction implements RouteSearch.OnRouteSearchListener {

	private static final int ROUTE_COLOR = 0xff3db4f8;
	private static final float ROUTE_WIDTH = 15;

	private AMap aMap;
	private RouteSearch routeSearch;
	private RouteOverListener routeOverListener;
	/**
	 * Only polylines added by drawRoute are kept here, which lets clearAllRoute remove routes
	 * while leaving markers on the map.
	 */
	private List<Polyline> routeLines = new ArrayList<Polyline>();

	/** 路线画完后的回调（主线程） */
	public interface RouteOverListener {
		public void RouteOver();
	}

	public AmapFunction(AMap aMap, LocationSource locationSource) {
		// The short constructor defaults to zoom level 15.
		this(aMap, 15, locationSource);
	}

	public AmapFunction(AMap aMap, int zoomLevel, LocationSource locationSource) {
		this.aMap = aMap;
		aMap.setLocationSource(locationSource);
		aMap.setMyLocationEnabled(true);
		aMap.moveCamera(CameraUpdateFactory.zoomTo(zoomLevel));

		routeSearch = new RouteSearch(MyApplication.getContext());
		// Route results come back to this object through onDriveRouteSearched and
		// onWalkRouteSearched.
		routeSearch.setRouteSearchListener(this);
	}

	public AMap getAMapManage() {
		return aMap;
	}

	// 是否显示定位按钮
	public void setUiMyLocation(boolean enabled) {
		aMap.getUiSettings().setMyLocationButtonEnabled(enabled);
	}

	// 是否显示缩放按钮
	public void setUiZoom(boolean enabled) {
		aMap.getUiSettings().setZoomControlsEnabled(enabled);
	}

	// 地图中心移到指定位置
	public void setMapLocation(double lat, double lng) {
		aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(lat, lng)));
	}

	// 地图中心以动画移到指定位置
	public void setMapLocationMove(double lat, double lng) {
		// The camera moves over 300 milliseconds, with no callback when it finishes.
		aMap.animateCamera(CameraUpdateFactory.changeLatLng(new LatLng(lat, lng)), 300, null);
	}

	public Marker addMarker(double lat, double lng, boolean infoWindowEnable, Object obj,
			BitmapDescriptor bitmapDescriptor) {
		return addMarker(lat, lng, infoWindowEnable, true, obj, bitmapDescriptor);
	}

	public Marker addMarker(double lat, double lng, boolean infoWindowEnable, boolean visible,
			Object obj, BitmapDescriptor bitmapDescriptor) {
		Marker marker = aMap.addMarker(new MarkerOptions().position(new LatLng(lat, lng))
				.icon(bitmapDescriptor).infoWindowEnable(infoWindowEnable).visible(visible));
		// The attached object can be read back from the marker later, for example in a click
		// handler.
		marker.setObject(obj);
		return marker;
	}

	// 清除地图上的全部标记（路线也一起清除）
	public void clearMarker() {
		// aMap.clear removes every overlay, route polylines included, so routeLines is emptied
		// too. Otherwise clearAllRoute would later call remove on lines that are already gone.
		aMap.clear();
		routeLines.clear();
	}

	// 驾车路线
	public void searchRoute(LatLonPoint startPoint, LatLonPoint endPoint) {
		// The query uses the default driving strategy, with no waypoints, no areas to avoid and an
		// empty avoid-road string.
		routeSearch.calculateDriveRouteAsyn(new RouteSearch.DriveRouteQuery(
				new RouteSearch.FromAndTo(startPoint, endPoint), RouteSearch.DrivingDefault, null, null, ""));
	}

	// 步行路线
	public void searchRouteWalk(LatLonPoint startPoint, LatLonPoint endPoint) {
		routeSearch.calculateWalkRouteAsyn(new RouteSearch.WalkRouteQuery(
				new RouteSearch.FromAndTo(startPoint, endPoint), RouteSearch.WalkDefault));
	}

	public void clearAllRoute() {
		for (Polyline line : routeLines) {
			line.remove();
		}
		routeLines.clear();
	}

	public void setRouteOverListener(RouteOverListener routeOverListener) {
		this.routeOverListener = routeOverListener;
	}

	@Override
	public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
		// A code other than 0, a null result or an empty path list is dropped silently: no line is
		// drawn and the listener is not called.
		if (rCode != 0 || result == null || result.getPaths().isEmpty()) {
			return;
		}
		List<LatLonPoint> points = new ArrayList<LatLonPoint>();
		// Only the first path is drawn. Its step polylines are appended in order, so the route
		// forms one continuous line; for example, steps of 3 and 4 points give 7 points.
		DrivePath path = result.getPaths().get(0);
		for (DriveStep step : path.getSteps()) {
			points.addAll(step.getPolyline());
		}
		drawRoute(points);
	}

	@Override
	public void onWalkRouteSearched(WalkRouteResult result, int rCode) {
		if (rCode != 0 || result == null || result.getPaths().isEmpty()) {
			return;
		}
		List<LatLonPoint> points = new ArrayList<LatLonPoint>();
		WalkPath path = result.getPaths().get(0);
		for (WalkStep step : path.getSteps()) {
			points.addAll(step.getPolyline());
		}
		drawRoute(points);
	}

	/**
	 * At most one route is kept on the map, because the earlier lines are removed before the new
	 * one is added.
	 */
	private void drawRoute(List<LatLonPoint> points) {
		clearAllRoute();
		PolylineOptions options = new PolylineOptions().width(ROUTE_WIDTH).color(ROUTE_COLOR);
		for (LatLonPoint point : points) {
			options.add(new LatLng(point.getLatitude(), point.getLongitude()));
		}
		routeLines.add(aMap.addPolyline(options));
		// The listener is called only after the polyline has been added, so the route is already
		// on the map when it runs.
		if (routeOverListener != null) {
			routeOverListener.RouteOver();
		}
	}
}
