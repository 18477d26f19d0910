/*
 * Stand-in for AMap's POI search (AMap search SDK: its server can't be had here). It answers the
 * asked page of the LocalPlaces matching the keyword, on the main thread.
 */
package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.services.core.LocalPlaces;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages the LocalPlaces.find matches for keyword and city (pageNum 2 with pageSize 20 gives
 * matches 40 to 59) and hands them to LocalPlaces.answer.
 */
public class PoiSearch {

	public interface OnPoiSearchListener {
		void onPoiSearched(PoiResult result, int rCode);

		void onPoiItemDetailSearched(PoiItemDetail detail, int rCode);
	}

	public static class Query {
		final String query;
		final String city;
		int pageSize = 20;
		int pageNum;

		/**
		 * Unlike AMap, which filters by the POI category ctgr, this stub ignores it.
		 */
		public Query(String query, String ctgr, String city) {
			this.query = query;
			this.city = city;
		}

		public void setPageSize(int pageSize) {
			this.pageSize = pageSize;
		}

		public void setPageNum(int pageNum) {
			this.pageNum = pageNum;
		}
	}

	private final Query query;
	private OnPoiSearchListener listener;

	public PoiSearch(Context context, Query query) {
		this.query = query;
	}

	public void setOnPoiSearchListener(OnPoiSearchListener listener) {
		this.listener = listener;
	}

	public void searchPOIAsyn() {
		List<LocalPlaces.Place> places = LocalPlaces.find(query.query, query.city);
		final ArrayList<PoiItem> pois = new ArrayList<PoiItem>();
		for (int i = query.pageNum * query.pageSize; i < places.size() && pois.size() < query.pageSize; i++) {
			pois.add(new PoiItem(places.get(i).point()));
		}
		LocalPlaces.answer(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onPoiSearched(new PoiResult(query, pois), LocalPlaces.SUCCESS);
				}
			}
		});
	}
}
