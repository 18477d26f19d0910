/*
 * Stand-in for AMap's camera change (AMap 3D map SDK, a renderer not available here):
 * a new centre and/or zoom, or a zoom step.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class CameraUpdate {

	private final LatLng target;
	private final float zoom;
	private final float zoomBy;

	CameraUpdate(LatLng target, float zoom, float zoomBy) {
		this.target = target;
		this.zoom = zoom;
		this.zoomBy = zoomBy;
	}

	CameraPosition apply(CameraPosition camera) {
		float z = Float.isNaN(zoom) ? camera.zoom + zoomBy : zoom;
		return new CameraPosition(target != null ? target : camera.target, Math.max(3, Math.min(20, z)));
	}
}
