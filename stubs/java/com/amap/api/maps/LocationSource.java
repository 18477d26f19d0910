/*
 * Stand-in for AMap's "my location" source (AMap 3D map SDK, a renderer not available here): the map
 * activates it when its my-location layer is switched on, and shows what it hands to the listener.
 */
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {

	void activate(OnLocationChangedListener listener);

	void deactivate();

	interface OnLocationChangedListener {
		void onLocationChanged(Location location);
	}
}
