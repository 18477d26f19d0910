/*
 * Stand-in for AMap's map view (AMap 3D map SDK: the OpenGL map renderer is not available here).
 * A plain View: it draws no tiles, hands its touches to its AMap, and keeps the camera across
 * a saved instance state.
 */
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class MapView extends View {

	private static final String KEY_CAMERA = "amap_camera";

	private AMap aMap;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AMap getMap() {
		if (aMap == null) {
			aMap = new AMap(this);
		}
		return aMap;
	}

	public void onCreate(Bundle savedInstanceState) {
		if (savedInstanceState != null && savedInstanceState.containsKey(KEY_CAMERA)) {
			double[] c = savedInstanceState.getDoubleArray(KEY_CAMERA);
			getMap().restoreCamera(new CameraPosition(new LatLng(c[0], c[1]), (float) c[2]));
		}
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onSaveInstanceState(Bundle outState) {
		CameraPosition camera = getMap().getCameraPosition();
		outState.putDoubleArray(KEY_CAMERA, new double[] { camera.target.latitude, camera.target.longitude, camera.zoom });
	}

	public void onDestroy() {
		getMap().clear();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		getMap().onTouch(event);
		return true;
	}
}
