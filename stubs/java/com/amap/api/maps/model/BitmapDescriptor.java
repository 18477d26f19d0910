/*
 * Stand-in for AMap's marker image (AMap 3D map SDK, a renderer not available here):
 * a drawable resource id or a bitmap drawn from a view.
 */
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public class BitmapDescriptor {

	private final Bitmap bitmap;

	BitmapDescriptor(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public void recycle() {
		if (bitmap != null) {
			bitmap.recycle();
		}
	}
}
