/*
 * Holds one space lock record as eight String fields behind getter and setter pairs, and is
 * grouped with time options in ReservationDataModel. No constructor or toString is declared, so
 * every field starts null and printing an instance shows only the default object identity.
 */
package com.garrovio.MFPParking.model;

public class ReservationSpacesModel {
	private String lockCode;
	/**
	 * lockStatus and lockFlag are plain text, and this class checks no allowed values, so any
	 * comparison must match the exact strings a caller set.
	 */
	private String lockStatus;
	private String lockParkcode;
	private String lockSeatcode;
	private String lockNo;
	private String lockId;
	private String lockUtime;
	private String lockFlag;

	public String getLockFlag() {
		return lockFlag;
	}

	public void setLockFlag(String lockFlag) {
		this.lockFlag = lockFlag;
	}

	public String getLockId() {
		return lockId;
	}

	public void setLockId(String lockId) {
		this.lockId = lockId;
	}

	public String getLockUtime() {
		return lockUtime;
	}

	public void setLockUtime(String lockUtime) {
		this.lockUtime = lockUtime;
	}

	public String getLockCode() {
		return lockCode;
	}

	public void setLockCode(String lockCode) {
		this.lockCode = lockCode;
	}

	public String getLockStatus() {
		return lockStatus;
	}

	public void setLockStatus(String lockStatus) {
		this.lockStatus = lockStatus;
	}

	public String getLockParkcode() {
		return lockParkcode;
	}

	public void setLockParkcode(String lockParkcode) {
		this.lockParkcode = lockParkcode;
	}

	public String getLockSeatcode() {
		return lockSeatcode;
	}

	public void setLockSeatcode(String lockSeatcode) {
		this.lockSeatcode = lockSeatcode;
	}

	public String getLockNo() {
		return lockNo;
	}

	public void setLockNo(String lockNo) {
		this.lockNo = lockNo;
	}
}
