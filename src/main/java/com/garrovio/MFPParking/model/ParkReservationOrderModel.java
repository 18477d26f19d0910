/*
 * A parking-space reservation order as returned for display: customer, car, lot, reservation time,
 * amount, payment mode, status and position. Most values are Strings; status alone is an int. Only
 * some fields have getters (id, carId, rTime, parkName, reservationStatus, lat, lng, photoKey,
 * address and status), and nothing here parses or validates values.
 */
package com.garrovio.MFPParking.model;

/**
 * 车位预约订单
 */
public class ParkReservationOrderModel {
	private String id;
	private String custId;
	private String carId;
	private String phone;
	private String parkCode;
	/**
	 * The accessors follow this field name exactly, as getrTime and setrTime.
	 */
	private String rTime;
	private String parkName;
	private String agentId;
	private String createTime;
	private String updateTime;
	/**
	 * Kept as text; no parsing or currency handling happens here.
	 */
	private String reservationAmt;
	private String payMode;
	/**
	 * A String status separate from the int status below; this class keeps no link between the
	 * two.
	 */
	private String reservationStatus;
	private String serialNo;
	private String recordSerialno;
	private String remark;
	/**
	 * A String rather than a boolean, and set-only, so this class offers no way to read it back.
	 */
	private String can_cancel;
	/**
	 * lat and lng are strings, so map code must parse them; an unset value is null rather than 0.
	 */
	private String lat;
	private String lng;
	/**
	 * Stored as given; nothing here turns the key into an image address.
	 */
	private String photoKey;
	private String address;
	private int status;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setCustId(String custId) {
		this.custId = custId;
	}

	public String getCarId() {
		return carId;
	}

	public void setCarId(String carId) {
		this.carId = carId;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setParkCode(String parkCode) {
		this.parkCode = parkCode;
	}

	public String getrTime() {
		return rTime;
	}

	public void setrTime(String rTime) {
		this.rTime = rTime;
	}

	public String getParkName() {
		return parkName;
	}

	public void setParkName(String parkName) {
		this.parkName = parkName;
	}

	public void setAgentId(String agentId) {
		this.agentId = agentId;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public void setReservationAmt(String reservationAmt) {
		this.reservationAmt = reservationAmt;
	}

	public void setPayMode(String payMode) {
		this.payMode = payMode;
	}

	public String getReservationStatus() {
		return reservationStatus;
	}

	public void setReservationStatus(String reservationStatus) {
		this.reservationStatus = reservationStatus;
	}

	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}

	public void setRecordSerialno(String recordSerialno) {
		this.recordSerialno = recordSerialno;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setCan_cancel(String can_cancel) {
		this.can_cancel = can_cancel;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getPhotoKey() {
		return photoKey;
	}

	public void setPhotoKey(String photoKey) {
		this.photoKey = photoKey;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
