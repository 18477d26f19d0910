/*
 * Stand-in for AMap's point of interest (AMap search SDK, whose server can't be had here).
 */
package com.amap.api.services.core;

public class PoiItem {

	private final LatLonPoint latLonPoint;

	public PoiItem(LatLonPoint latLonPoint) {
		this.latLonPoint = latLonPoint;
	}

	public LatLonPoint getLatLonPoint() {
		return latLonPoint;
	}
}
