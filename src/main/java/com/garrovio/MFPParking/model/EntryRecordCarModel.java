/*
 * Plain holder for one car in the entry and exit record list: park, car and customer identifiers,
 * plate number, amounts, entry and remaining time, and a car picture URL with a preset URL prefix.
 * Every field is a string with a getter and setter; nothing here parses amounts or times or joins
 * the prefix to the picture URL.
 */
package com.garrovio.MFPParking.model;

/**
 * 出入场纪录返回车辆数组中的子项
 */
public class EntryRecordCarModel {
	/**
	 * Capitalized unlike the others; setParkId assigns it without this. because the parameter name
	 * differs in case.
	 */
	private String ParkId;
	private String carId;
	private String carno;
	private String amt;
	private String parkName;
	private String entryTime;
	private String remainTime;
	private String chargeAmt;
	private String carPicUrl;
	/**
	 * The only field with an initial value; it stays until setCarPicUrlPre replaces it.
	 */
	private String carPicUrlPre = "http://images.example";
	/**
	 * parkamt and park_time sit beside amt and chargeAmt; all four are independent strings and no
	 * relation between them is enforced here.
	 */
	private String parkamt;
	private String park_time;
	private String cartype;
	private String region_code;
	private String park_code;
	private String cust_id;

	public String getCust_id() {
		return cust_id;
	}

	public void setCust_id(String cust_id) {
		this.cust_id = cust_id;
	}

	public String getPark_code() {
		return park_code;
	}

	public void setPark_code(String park_code) {
		this.park_code = park_code;
	}

	public String getCartype() {
		return cartype;
	}

	public void setCartype(String cartype) {
		this.cartype = cartype;
	}

	public String getRegion_code() {
		return region_code;
	}

	public void setRegion_code(String region_code) {
		this.region_code = region_code;
	}

	public String getParkId() {
		return ParkId;
	}

	public void setParkId(String parkId) {
		ParkId = parkId;
	}

	public String getCarId() {
		return carId;
	}

	public void setCarId(String carId) {
		this.carId = carId;
	}

	public String getCarno() {
		return carno;
	}

	public void setCarno(String carno) {
		this.carno = carno;
	}

	public String getAmt() {
		return amt;
	}

	public void setAmt(String amt) {
		this.amt = amt;
	}

	public String getParkName() {
		return parkName;
	}

	public void setParkName(String parkName) {
		this.parkName = parkName;
	}

	public String getEntryTime() {
		return entryTime;
	}

	public void setEntryTime(String entryTime) {
		this.entryTime = entryTime;
	}

	public String getRemainTime() {
		return remainTime;
	}

	public void setRemainTime(String remainTime) {
		this.remainTime = remainTime;
	}

	public String getChargeAmt() {
		return chargeAmt;
	}

	public void setChargeAmt(String chargeAmt) {
		this.chargeAmt = chargeAmt;
	}

	public String getCarPicUrl() {
		return carPicUrl;
	}

	public void setCarPicUrl(String carPicUrl) {
		this.carPicUrl = carPicUrl;
	}

	public String getCarPicUrlPre() {
		return carPicUrlPre;
	}

	public void setCarPicUrlPre(String carPicUrlPre) {
		this.carPicUrlPre = carPicUrlPre;
	}

	public String getPark_time() {
		return park_time;
	}

	public void setPark_time(String park_time) {
		this.park_time = park_time;
	}

	public String getParkamt() {
		return parkamt;
	}

	public void setParkamt(String parkamt) {
		this.parkamt = parkamt;
	}

}
