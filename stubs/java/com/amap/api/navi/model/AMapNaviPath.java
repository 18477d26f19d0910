/*
 * Stand-in for AMap's calculated navigation route (AMap navigation SDK, not available here).
 */
package com.amap.api.navi.model;

public class AMapNaviPath {

	private final NaviLatLng endPoint;

	public AMapNaviPath(NaviLatLng endPoint) {
		this.endPoint = endPoint;
	}

	public NaviLatLng getEndPoint() {
		return endPoint;
	}
}
