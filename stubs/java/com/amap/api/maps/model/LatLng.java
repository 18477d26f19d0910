/*
 * Stand-in for AMap's map coordinate (AMap 3D map SDK, a renderer not available here).
 */
package com.amap.api.maps.model;

public class LatLng {

	public final double latitude;
	public final double longitude;

	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
