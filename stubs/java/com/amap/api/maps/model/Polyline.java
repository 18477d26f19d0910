/*
 * Stand-in for AMap's line on the map (AMap 3D map SDK, a renderer not available here).
 */
package com.amap.api.maps.model;

import java.util.List;

public class Polyline {

	private final List<Polyline> map;
	private final PolylineOptions options;

	public Polyline(List<Polyline> map, PolylineOptions options) {
		this.map = map;
		this.options = options;
	}

	public void remove() {
		map.remove(this);
	}
}
