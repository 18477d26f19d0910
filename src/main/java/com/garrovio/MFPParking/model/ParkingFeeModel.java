/*
 * Carries one parking fee breakdown: amount charged, amount actually paid, member discount and
 * parking time, each stored and read through a plain accessor pair.
 */
package com.garrovio.MFPParking.model;

public class ParkingFeeModel {

	/**
	 * All four values are text, so a caller must parse them before any arithmetic; nothing here
	 * links the real amount to the fee or the discount.
	 */
	private String parkAmt; //停车费用
	private String parkRealAmt; // 实际费用
	private String memberDiscount; // 会员费用
	private String parkTime; //停车时间
	public String getMemberDiscount() {
		return memberDiscount;
	}
	public void setMemberDiscount(String memberDiscount) {
		this.memberDiscount = memberDiscount;
	}
	public String getParkTime() {
		return parkTime;
	}
	public void setParkTime(String parkTime) {
		this.parkTime = parkTime;
	}
	public String getParkAmt() {
		return parkAmt;
	}
	public void setParkAmt(String parkAmt) {
		this.parkAmt = parkAmt;
	}
	public String getParkRealAmt() {
		return parkRealAmt;
	}
	public void setParkRealAmt(String parkRealAmt) {
		this.parkRealAmt = parkRealAmt;
	}
	
	
	
	
}
