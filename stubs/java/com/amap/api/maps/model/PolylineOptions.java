/*
 * Stand-in for AMap's line options (AMap 3D map SDK, a renderer not available here).
 */
package com.amap.api.maps.model;

// with no renderer, nothing reads the line's points or looks
public class PolylineOptions {

	public PolylineOptions add(LatLng... latLngs) {
		return this;
	}

	public PolylineOptions width(float width) {
		return this;
	}

	public PolylineOptions color(int color) {
		return this;
	}

	public PolylineOptions geodesic(boolean geodesic) {
		return this;
	}
}
