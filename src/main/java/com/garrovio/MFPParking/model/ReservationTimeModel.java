/*
 * Holds one reservation time choice as three Strings: appointId, appointTime and appointPrice. The
 * price is text, so any totals need explicit conversion by callers.
 */
package com.garrovio.MFPParking.model;

public class ReservationTimeModel {
	private String appointId;
	private String appointTime;
	private String appointPrice;

	public String getAppointId() {
		return appointId;
	}

	public void setAppointId(String appointId) {
		this.appointId = appointId;
	}

	public String getAppointPrice() {
		return appointPrice;
	}

	public void setAppointPrice(String appointPrice) {
		this.appointPrice = appointPrice;
	}

	public String getAppointTime() {
		return appointTime;
	}

	public void setAppointTime(String appointTime) {
		this.appointTime = appointTime;
	}
}
