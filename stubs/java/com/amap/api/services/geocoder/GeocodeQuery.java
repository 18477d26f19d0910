/*
 * Stand-in for AMap's geocode request (AMap search SDK, whose server can't be had here).
 */
package com.amap.api.services.geocoder;

public class GeocodeQuery {

	final String locationName;
	final String city;

	public GeocodeQuery(String locationName, String city) {
		this.locationName = locationName;
		this.city = city;
	}
}
