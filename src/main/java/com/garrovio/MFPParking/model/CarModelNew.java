/*
 * Vehicle row for the local car_no table, extending CarModel so the same list can be given to
 * screens that read the parent type. It declares its own carId and an int status, which hide the
 * parent's private fields of the same names, and reports carId as the plate number through
 * getCarno.
 */
package com.garrovio.MFPParking.model;

/**
 * 车辆(对应本地表car_no)
 */
public class CarModelNew extends CarModel {
	private String memberId;
	private String carBrand;
	/**
	 * Hides CarModel's private carId; the overriding setCarId writes only this field, so the
	 * parent's copy stays null.
	 */
	private String carId;
	private String carModels;
	private String carRemark;
	private String carStyle;
	private String carType;
	private String custId;
	private String drivingLicense;
	/**
	 * An int, unlike CarModel's String status; setStatus(int) overloads rather than overrides, so
	 * setStatus("1") on this object fills the parent field while getStatus() still returns this
	 * one.
	 */
	private int status;

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getCarBrand() {
		return carBrand;
	}

	public void setCarBrand(String carBrand) {
		this.carBrand = carBrand;
	}

	public String getCarId() {
		return carId;
	}

	public void setCarId(String carId) {
		this.carId = carId;
	}

	/** 车牌号：把车辆列表当作 CarModel 读取的界面(路边停车、购买会员卡、共享预约)用它 */
	@Override
	public String getCarno() {
		// Because it returns carId, a value given to the inherited setCarno is stored in CarModel
		// but never returned by this getter.
		return carId;
	}

	public String getCarModels() {
		return carModels;
	}

	public void setCarModels(String carModels) {
		this.carModels = carModels;
	}

	public String getCarRemark() {
		return carRemark;
	}

	public void setCarRemark(String carRemark) {
		this.carRemark = carRemark;
	}

	public String getCarStyle() {
		return carStyle;
	}

	public void setCarStyle(String carStyle) {
		this.carStyle = carStyle;
	}

	public String getCarType() {
		return carType;
	}

	public void setCarType(String carType) {
		this.carType = carType;
	}

	public String getCustId() {
		return custId;
	}

	public void setCustId(String custId) {
		this.custId = custId;
	}

	public String getDrivingLicense() {
		return drivingLicense;
	}

	public void setDrivingLicense(String drivingLicense) {
		this.drivingLicense = drivingLicense;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
