/*
 * Holds two strings, parklamt and park_time, with matching getters and setters and no checks or
 * conversion.
 */
package com.garrovio.MFPParking.model;

public class CarIntoParkTimeModle {

	private String parklamt;
	private String park_time;
	public String getParklamt() {
		return parklamt;
	}
	public void setParklamt(String parklamt) {
		this.parklamt = parklamt;
	}
	public String getPark_time() {
		return park_time;
	}
	public void setPark_time(String park_time) {
		this.park_time = park_time;
	}

}
