/*
 * Duration and fee strings for one charging period, both set-only and stored unparsed.
 */
package com.garrovio.MFPParking.model;

/**
 * 收费时段
 */
public class FeeInfo {
	private String duration;
	private String fee;

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public void setFee(String fee) {
		this.fee = fee;
	}
}
