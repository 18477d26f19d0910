/*
 * Option for an area or nearby-range picker, holding id, name, tag and a lot position in parkLat
 * and parkLng; number is set-only.
 */
package com.garrovio.MFPParking.model;

/**
 * 区域/附近范围选项
 */
public class SelectLocationModel {
	private String id;
	private String name;
	private String tag;
	private int number;
	/**
	 * Doubles that read 0.0 when an option is built without a position.
	 */
	private double parkLat;
	private double parkLng;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public double getParkLat() {
		return parkLat;
	}

	public void setParkLat(double parkLat) {
		this.parkLat = parkLat;
	}

	public double getParkLng() {
		return parkLng;
	}

	public void setParkLng(double parkLng) {
		this.parkLng = parkLng;
	}
}
