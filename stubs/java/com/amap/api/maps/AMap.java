/*
 * Stand-in for AMap's map controller (AMap 3D map SDK: the map renderer is not available here).
 * It keeps the camera, markers and location source the app sets (lines are not drawn), and calls
 * the app's listeners as the map would: camera moves (at once, also when "animated"), touches, a drag
 * that pans the map, and a tap on a marker.
 */
package com.amap.api.maps;

import android.graphics.Point;
import android.location.Location;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class AMap {

	public interface CancelableCallback {
		void onFinish();

		void onCancel();
	}

	public interface OnCameraChangeListener {
		void onCameraChange(CameraPosition position);

		void onCameraChangeFinish(CameraPosition position);
	}

	public interface OnMapTouchListener {
		void onTouch(MotionEvent event);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	private final View view;
	private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10);
	private final List<Marker> markers = new ArrayList<Marker>();
	private final UiSettings uiSettings = new UiSettings();
	private LocationSource locationSource;
	private boolean myLocationEnabled;
	private OnCameraChangeListener cameraChangeListener;
	private OnMapTouchListener mapTouchListener;
	private OnMarkerClickListener markerClickListener;
	private float lastX;
	private float lastY;
	private boolean dragging;

	AMap(View view) {
		this.view = view;
	}

	public CameraPosition getCameraPosition() {
		return camera;
	}

	public void moveCamera(CameraUpdate update) {
		changeCamera(update.apply(camera));
		if (cameraChangeListener != null) {
			cameraChangeListener.onCameraChangeFinish(camera);
		}
	}

	public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
		moveCamera(update);
		if (callback != null) {
			callback.onFinish();
		}
	}

	public Projection getProjection() {
		return new Projection(camera, view.getWidth(), view.getHeight());
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(markers, options);
		markers.add(marker);
		return marker;
	}

	public Polyline addPolyline(PolylineOptions options) {
		return new Polyline();
	}

	/** The visible markers inside the map view. */
	public List<Marker> getMapScreenMarkers() {
		List<Marker> list = new ArrayList<Marker>();
		Projection projection = getProjection();
		for (Marker marker : markers) {
			if (marker.isVisible() && marker.getPosition() != null) {
				Point p = projection.toScreenLocation(marker.getPosition());
				if (p.x >= 0 && p.y >= 0 && p.x <= view.getWidth() && p.y <= view.getHeight()) {
					list.add(marker);
				}
			}
		}
		return list;
	}

	public void clear() {
		markers.clear();
	}

	public void setLocationSource(LocationSource locationSource) {
		this.locationSource = locationSource;
	}

	// switching the my-location layer on activates the location source, off deactivates it
	public void setMyLocationEnabled(boolean enabled) {
		if (locationSource != null && enabled != myLocationEnabled) {
			if (enabled) {
				locationSource.activate(new LocationSource.OnLocationChangedListener() {
					@Override
					public void onLocationChanged(Location location) {
						// the my-location layer would draw it
					}
				});
			} else {
				locationSource.deactivate();
			}
		}
		myLocationEnabled = enabled;
	}

	public void setOnCameraChangeListener(OnCameraChangeListener listener) {
		cameraChangeListener = listener;
	}

	public void setOnMapTouchListener(OnMapTouchListener listener) {
		mapTouchListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	void restoreCamera(CameraPosition position) {
		camera = position;
	}

	// touches on the map view: a drag pans the map, a tap on a marker clicks it
	void onTouch(MotionEvent event) {
		if (mapTouchListener != null) {
			mapTouchListener.onTouch(event);
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = event.getX() - lastX;
			float dy = event.getY() - lastY;
			if (!dragging && Math.hypot(dx, dy) < ViewConfiguration.get(view.getContext()).getScaledTouchSlop()) {
				break;
			}
			dragging = true;
			Point centre = new Point(Math.round(view.getWidth() / 2f - dx), Math.round(view.getHeight() / 2f - dy));
			changeCamera(new CameraPosition(getProjection().fromScreenLocation(centre), camera.zoom));
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			if (dragging) {
				if (cameraChangeListener != null) {
					cameraChangeListener.onCameraChangeFinish(camera);
				}
			} else {
				clickMarker(event.getX(), event.getY());
			}
			break;
		}
	}

	private void changeCamera(CameraPosition position) {
		camera = position;
		if (cameraChangeListener != null) {
			cameraChangeListener.onCameraChange(camera);
		}
	}

	// the topmost visible marker within a finger's reach of the tap
	private void clickMarker(float x, float y) {
		Projection projection = getProjection();
		double reach = 24 * view.getResources().getDisplayMetrics().density;
		Marker hit = null;
		for (int i = markers.size() - 1; i >= 0; i--) {
			Marker marker = markers.get(i);
			if (marker.isVisible() && marker.getPosition() != null) {
				Point p = projection.toScreenLocation(marker.getPosition());
				double d = Math.hypot(p.x - x, p.y - y);
				if (d < reach) {
					reach = d;
					hit = marker;
				}
			}
		}
		if (hit != null && (markerClickListener == null || !markerClickListener.onMarkerClick(hit))) {
			hit.showInfoWindow();
		}
	}
}
