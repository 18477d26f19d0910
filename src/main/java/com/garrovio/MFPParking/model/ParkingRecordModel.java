/*
 * One parking session record: lot, region, entry time, car, entry photos, charges and auto-pay
 * flag. Every field is a String with a setter, and all but id, inSmallPhoto, realMoney and
 * memberOff also have getters. No value is parsed, so amounts, times and the auto-pay flag reach
 * callers exactly as stored, null when unset.
 */
package com.garrovio.MFPParking.model;

/**
 * 停车记录
 */
public class ParkingRecordModel {
	private String id;
	private String serialNo;
	private String custId;
	private String parkCode;
	private String parkName;
	private String regionCode;
	/**
	 * Entry time as text; no format is enforced, and parkTime below is stored independently rather
	 * than computed from it.
	 */
	private String inTime;
	private String carType;
	private String carId;
	/**
	 * Set-only, while inPhoto has a getter, so only the full entry photo can be read back.
	 */
	private String inSmallPhoto;
	private String inPhoto;
	/**
	 * money can be read, while realMoney and memberOff are set-only; no relation among the three
	 * amounts is computed or checked here.
	 */
	private String money;
	private String realMoney;
	private String memberOff;
	private String parkTime;
	/**
	 * A String flag, so callers compare text; no allowed values are enforced.
	 */
	private String isAutoPay;

	public void setId(String id) {
		this.id = id;
	}

	public String getSerialNo() {
		return serialNo;
	}

	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}

	public String getCustId() {
		return custId;
	}

	public void setCustId(String custId) {
		this.custId = custId;
	}

	public String getParkCode() {
		return parkCode;
	}

	public void setParkCode(String parkCode) {
		this.parkCode = parkCode;
	}

	public String getParkName() {
		return parkName;
	}

	public void setParkName(String parkName) {
		this.parkName = parkName;
	}

	public String getRegionCode() {
		return regionCode;
	}

	public void setRegionCode(String regionCode) {
		this.regionCode = regionCode;
	}

	public String getInTime() {
		return inTime;
	}

	public void setInTime(String inTime) {
		this.inTime = inTime;
	}

	public String getCarType() {
		return carType;
	}

	public void setCarType(String carType) {
		this.carType = carType;
	}

	public String getCarId() {
		return carId;
	}

	public void setCarId(String carId) {
		this.carId = carId;
	}

	public void setInSmallPhoto(String inSmallPhoto) {
		this.inSmallPhoto = inSmallPhoto;
	}

	public String getInPhoto() {
		return inPhoto;
	}

	public void setInPhoto(String inPhoto) {
		this.inPhoto = inPhoto;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setRealMoney(String realMoney) {
		this.realMoney = realMoney;
	}

	public void setMemberOff(String memberOff) {
		this.memberOff = memberOff;
	}

	public String getParkTime() {
		return parkTime;
	}

	public void setParkTime(String parkTime) {
		this.parkTime = parkTime;
	}

	public String getIsAutoPay() {
		return isAutoPay;
	}

	public void setIsAutoPay(String isAutoPay) {
		this.isAutoPay = isAutoPay;
	}
}
