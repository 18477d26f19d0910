/*
 * One row of the local search_history table: user ID, city and area strings plus the chosen
 * point's latitude and longitude as doubles. Every field has a getter and setter; an unset
 * coordinate reads 0.0, which is also a valid position, so this class cannot mark a point as
 * missing.
 */
package com.garrovio.MFPParking.model;

/**
 * 搜索历史(对应本地表search_history)
 */
public class SearchHistoryModel {
	private String userID;
	private String city;
	private String area;
	private double latitude;
	private double longitude;

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
}
