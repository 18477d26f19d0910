/*
 * Stand-in for AMap's camera position (AMap 3D map SDK, a renderer not available here):
 * the map centre and zoom level.
 */
package com.amap.api.maps.model;

public class CameraPosition {

	public final LatLng target;
	public final float zoom;

	public CameraPosition(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}
}
