/*
 * Details of a monthly-card member's vehicle: lot, customer, validity dates, off-peak window and
 * position, all stored as Strings. Address, car_id, the start and end dates, park_name and the two
 * stagger times can be read back; the other fields are set-only. Nothing is parsed or
 * cross-checked, so callers handle empty, null or malformed values themselves.
 */
package com.garrovio.MFPParking.model;

/**
 * 月卡会员车辆详情
 */
public class MemberDetailInfoModel {
	private String address;
	private String car_id;
	private String cust_id;
	private String cust_name;
	/**
	 * start_date and end_date are plain strings; this class never checks that the start comes
	 * before the end.
	 */
	private String start_date;
	private String end_date;
	private String fees_roleid;
	/**
	 * Text rather than a boolean; nothing here ties it to whether stagger_start_time and
	 * stagger_end_time are set.
	 */
	private String is_stagger;
	/**
	 * lat and lng are strings, unlike the double coordinates in GatewayModel, so any map use must
	 * parse them first; they are set-only here.
	 */
	private String lat;
	private String lng;
	private String park_code;
	private String park_name;
	private String photokey;
	/**
	 * The off-peak window bounds are stored as given, with no time format or order check between
	 * start and end.
	 */
	private String stagger_start_time;
	private String stagger_end_time;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCar_id() {
		return car_id;
	}

	public void setCar_id(String car_id) {
		this.car_id = car_id;
	}

	public void setCust_id(String cust_id) {
		this.cust_id = cust_id;
	}

	public void setCust_name(String cust_name) {
		this.cust_name = cust_name;
	}

	public String getStart_date() {
		return start_date;
	}

	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}

	public String getEnd_date() {
		return end_date;
	}

	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}

	public void setFees_roleid(String fees_roleid) {
		this.fees_roleid = fees_roleid;
	}

	public void setIs_stagger(String is_stagger) {
		this.is_stagger = is_stagger;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public void setPark_code(String park_code) {
		this.park_code = park_code;
	}

	public String getPark_name() {
		return park_name;
	}

	public void setPark_name(String park_name) {
		this.park_name = park_name;
	}

	public void setPhotokey(String photokey) {
		this.photokey = photokey;
	}

	public String getStagger_start_time() {
		return stagger_start_time;
	}

	public void setStagger_start_time(String stagger_start_time) {
		this.stagger_start_time = stagger_start_time;
	}

	public String getStagger_end_time() {
		return stagger_end_time;
	}

	public void setStagger_end_time(String stagger_end_time) {
		this.stagger_end_time = stagger_end_time;
	}
}
