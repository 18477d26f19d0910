/*
 * Plain holder for one car park's data: identifier, name, address, type, status, fee level and fee
 * description as strings, latitude and longitude as doubles, and capacity, idle seat count and
 * free time as ints. Nothing is checked or derived; each getter returns exactly what its setter
 * stored, and unset numbers read as 0.
 */
package com.garrovio.MFPParking.model;

public class AutoNavigationModel {
	private String parkId;
	/**
	 * Latitude and longitude read 0.0 until set, so an unset position cannot be told apart from
	 * the point 0,0.
	 */
	private double parkLat;
	private double parkLng;
	private String parkName;
	private int parkCapacity;
	private String parkType;
	/**
	 * The idle seat count is kept apart from parkCapacity; nothing here keeps it at or below the
	 * capacity.
	 */
	private int seatIdle;
	private String parkStatus;
	private String parkFeelevel;
	private int parkFreetime;
	private String parkFeedesc;
	private String address;

	public String getParkId() {
		return parkId;
	}

	public void setParkId(String parkId) {
		this.parkId = parkId;
	}

	public double getParkLat() {
		return parkLat;
	}

	public void setParkLat(double parkLat) {
		this.parkLat = parkLat;
	}

	public double getParkLng() {
		return parkLng;
	}

	public void setParkLng(double parkLng) {
		this.parkLng = parkLng;
	}

	public String getParkName() {
		return parkName;
	}

	public void setParkName(String parkName) {
		this.parkName = parkName;
	}

	public int getParkCapacity() {
		return parkCapacity;
	}

	public void setParkCapacity(int parkCapacity) {
		this.parkCapacity = parkCapacity;
	}

	public String getParkType() {
		return parkType;
	}

	public void setParkType(String parkType) {
		this.parkType = parkType;
	}

	public int getSeatIdle() {
		return seatIdle;
	}

	public void setSeatIdle(int seatIdle) {
		this.seatIdle = seatIdle;
	}

	public String getParkStatus() {
		return parkStatus;
	}

	public void setParkStatus(String parkStatus) {
		this.parkStatus = parkStatus;
	}

	public String getParkFeelevel() {
		return parkFeelevel;
	}

	public void setParkFeelevel(String parkFeelevel) {
		this.parkFeelevel = parkFeelevel;
	}

	public int getParkFreetime() {
		return parkFreetime;
	}

	public void setParkFreetime(int parkFreetime) {
		this.parkFreetime = parkFreetime;
	}

	public String getParkFeedesc() {
		return parkFeedesc;
	}

	public void setParkFeedesc(String parkFeedesc) {
		this.parkFeedesc = parkFeedesc;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
