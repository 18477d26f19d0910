/*
 * Plain holder for one shared-space reservation record. It stores where the space is (park, city,
 * region, road, area, position), who offers it (name, phone), its price, start and end times as
 * ints, a date, and an appointed flag as a string. The field-taking constructor fills everything
 * except id, which setId supplies separately; the empty one leaves all fields null or 0.
 */
package com.garrovio.MFPParking.ui.share.model;

/**
 * 共享车位预约(对应本地表appointment)
 */
public class AppointModel {
	private String id;
	private String name;
	private String park;
	private String city;
	private String region;
	private String road;
	private String area;
	private String position;
	private String phone;
	private String price;
	/**
	 * Start and end are ints while date is a string, so a caller must combine them for a full
	 * moment. Nothing here checks that end follows start.
	 */
	private int startTime;
	private int endTime;
	private String date;
	/**
	 * A string, not a boolean, so callers compare its text.
	 */
	private String isAppointed;

	public AppointModel() {
	}

	/**
	 * Argument order must match the parameter list exactly, since most parameters are Strings and
	 * a swap still compiles.
	 */
	public AppointModel(String name, String park, String city, String region, String road, String area,
			String position, String phone, String price, int startTime, int endTime, String date, String isAppointed) {
		this.name = name;
		this.park = park;
		this.city = city;
		this.region = region;
		this.road = road;
		this.area = area;
		this.position = position;
		this.phone = phone;
		this.price = price;
		this.startTime = startTime;
		this.endTime = endTime;
		this.date = date;
		this.isAppointed = isAppointed;
	}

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

	public String getPark() {
		return park;
	}

	public void setPark(String park) {
		this.park = park;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getRoad() {
		return road;
	}

	public void setRoad(String road) {
		this.road = road;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public int getStartTime() {
		return startTime;
	}

	public void setStartTime(int startTime) {
		this.startTime = startTime;
	}

	public int getEndTime() {
		return endTime;
	}

	public void setEndTime(int endTime) {
		this.endTime = endTime;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getIsAppointed() {
		return isAppointed;
	}

	public void setIsAppointed(String isAppointed) {
		this.isAppointed = isAppointed;
	}
}
