/*
 * Stand-in for AMap's marker (AMap 3D map SDK, a renderer not available here): keeps what the
 * app sets on it; the map it is on keeps it in its list until remove().
 */
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public class Marker {

	private final List<Marker> map;
	private LatLng position;
	private String title;
	private ArrayList<BitmapDescriptor> icons = new ArrayList<BitmapDescriptor>();
	private boolean visible;
	private Object object;

	public Marker(List<Marker> map, MarkerOptions options) {
		this.map = map;
		position = options.position;
		title = options.title;
		if (options.icon != null) {
			icons.add(options.icon);
		}
		visible = options.visible;
	}

	public LatLng getPosition() {
		return position;
	}

	public void setPosition(LatLng position) {
		this.position = position;
	}

	public String getTitle() {
		return title;
	}

	public ArrayList<BitmapDescriptor> getIcons() {
		return icons;
	}

	public void setIcon(BitmapDescriptor icon) {
		icons = new ArrayList<BitmapDescriptor>();
		icons.add(icon);
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public Object getObject() {
		return object;
	}

	public void setObject(Object object) {
		this.object = object;
	}

	// the info window is drawn by the renderer
	public void showInfoWindow() {
	}

	public void remove() {
		map.remove(this);
	}
}
