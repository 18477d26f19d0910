/*
 * Stand-in for AMap's line on the map (AMap 3D map SDK, a renderer not available here).
 */
package com.amap.api.maps.model;

public class Polyline {

	/**
	 * Empty here; AMap's remove() takes the line off the map.
	 */
	public void remove() {
	}
}
