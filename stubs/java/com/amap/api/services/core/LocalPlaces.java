/*
 * Part of the AMap search stand-in (the AMap search server can't be had here): the small place list
 * that GeocodeSearch, PoiSearch and Inputtips answer from, and the main-thread delivery of their
 * answers, as the SDK delivers the server's.
 */
package com.amap.api.services.core;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class LocalPlaces {

	/** AMap's result code for success in this SDK generation. */
	public static final int SUCCESS = 0;

	public static final class Place {
		public final String name;
		public final String address;
		public final String city;
		private final double latitude;
		private final double longitude;

		Place(String name, String address, String city, double latitude, double longitude) {
			this.name = name;
			this.address = address;
			this.city = city;
			this.latitude = latitude;
			this.longitude = longitude;
		}

		public LatLonPoint point() {
			return new LatLonPoint(latitude, longitude);
		}
	}

	private static final Place[] PLACES = {
		new Place("人民广场", "上海市黄浦区人民大道200号", "上海市", 31.2303, 121.4736),
		new Place("南京东路步行街", "上海市黄浦区南京东路", "上海市", 31.2355, 121.4810),
		new Place("外滩", "上海市黄浦区中山东一路", "上海市", 31.2400, 121.4905),
		new Place("豫园", "上海市黄浦区福佑路168号", "上海市", 31.2272, 121.4921),
		new Place("新天地", "上海市黄浦区太仓路181弄", "上海市", 31.2196, 121.4750),
		new Place("东方明珠", "上海市浦东新区世纪大道1号", "上海市", 31.2397, 121.4998),
		new Place("静安寺", "上海市静安区南京西路1686号", "上海市", 31.2233, 121.4456),
		new Place("徐家汇", "上海市徐汇区漕溪北路", "上海市", 31.1951, 121.4374),
		new Place("上海火车站", "上海市静安区秣陵路303号", "上海市", 31.2497, 121.4558),
		new Place("武汉园博园", "武汉市硚口区园博大道", "武汉市", 30.625218, 114.221168),
		new Place("汉口火车站", "武汉市江汉区发展大道", "武汉市", 30.6183, 114.2563),
		new Place("江汉路步行街", "武汉市江汉区江汉路", "武汉市", 30.5796, 114.2878),
		new Place("黄鹤楼", "武汉市武昌区蛇山西山坡特1号", "武汉市", 30.5449, 114.3022),
	};

	/** Places whose name or address holds the keyword (or whose name the keyword holds), those in the city first. */
	public static List<Place> find(String keyword, String city) {
		List<Place> inCity = new ArrayList<Place>();
		List<Place> others = new ArrayList<Place>();
		String k = keyword == null ? "" : keyword.trim();
		for (Place place : PLACES) {
			if (place.name.contains(k) || place.address.contains(k) || k.contains(place.name)) {
				if (place.city.equals(city)) {
					inCity.add(place);
				} else {
					others.add(place);
				}
			}
		}
		inCity.addAll(others);
		return inCity;
	}

	public static void answer(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}
}
