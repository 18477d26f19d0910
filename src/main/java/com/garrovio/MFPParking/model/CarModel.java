/*
 * Member vehicle record of five String fields; carno, name and vin can be read and written, while
 * carId and status are set-only. CarModelNew extends it and changes how carno, carId and status
 * behave.
 */
package com.garrovio.MFPParking.model;

/**
 * 会员车辆
 */
public class CarModel {
	private String carno;
	private String name;
	private String vin;
	private String carId;
	private String status;

	public String getCarno() {
		return carno;
	}

	public void setCarno(String carno) {
		this.carno = carno;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	public void setCarId(String carId) {
		this.carId = carId;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
