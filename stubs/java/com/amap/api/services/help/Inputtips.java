/*
 * Stand-in for AMap's input tips (AMap search SDK: its server can't be had here). It suggests the
 * names of the LocalPlaces that match what was typed, on the main thread.
 */
package com.amap.api.services.help;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LocalPlaces;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {

	public interface InputtipsListener {
		void onGetInputtips(List<Tip> tipList, int rCode);
	}

	private final InputtipsListener listener;

	public Inputtips(Context context, InputtipsListener listener) {
		this.listener = listener;
	}

	public void requestInputtips(String keyword, String city) throws AMapException {
		final List<Tip> tips = new ArrayList<Tip>();
		for (LocalPlaces.Place place : LocalPlaces.find(keyword, city)) {
			tips.add(new Tip(place.name));
		}
		LocalPlaces.answer(new Runnable() {
			@Override
			public void run() {
				listener.onGetInputtips(tips, LocalPlaces.SUCCESS);
			}
		});
	}
}
