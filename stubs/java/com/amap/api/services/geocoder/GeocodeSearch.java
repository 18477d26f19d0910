/*
 * Stand-in for AMap's geocoder (AMap search SDK: its server can't be had here). It answers from the
 * small place list of LocalPlaces, by name or address, on the main thread.
 */
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.LocalPlaces;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {

	public interface OnGeocodeSearchListener {
		void onGeocodeSearched(GeocodeResult result, int rCode);

		void onRegeocodeSearched(RegeocodeResult result, int rCode);
	}

	private OnGeocodeSearchListener listener;

	public GeocodeSearch(Context context) {
	}

	public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
		this.listener = listener;
	}

	public void getFromLocationNameAsyn(GeocodeQuery query) {
		final List<GeocodeAddress> addresses = new ArrayList<GeocodeAddress>();
		for (LocalPlaces.Place place : LocalPlaces.find(query.locationName, query.city)) {
			addresses.add(new GeocodeAddress(place.point()));
		}
		LocalPlaces.answer(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGeocodeSearched(new GeocodeResult(addresses), LocalPlaces.SUCCESS);
				}
			}
		});
	}
}
