/*
 * Stand-in for AMap's on-map controls (AMap 3D map SDK, a renderer not available here).
 */
package com.amap.api.maps;

public class UiSettings {

	public void setMyLocationButtonEnabled(boolean enabled) {
	}

	public void setZoomControlsEnabled(boolean enabled) {
	}
}
