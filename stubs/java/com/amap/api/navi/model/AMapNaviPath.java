/*
 * Stand-in for AMap's calculated navigation route (AMap navigation SDK, not available here).
 */
package com.amap.api.navi.model;

public class AMapNaviPath {

	private final NaviLatLng startPoint;
	private final NaviLatLng endPoint;

	public AMapNaviPath(NaviLatLng startPoint, NaviLatLng endPoint) {
		this.startPoint = startPoint;
		this.endPoint = endPoint;
	}

	public NaviLatLng getStartPoint() {
		return startPoint;
	}

	public NaviLatLng getEndPoint() {
		return endPoint;
	}
}
