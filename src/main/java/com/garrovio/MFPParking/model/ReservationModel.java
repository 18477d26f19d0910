/*
 * One reservable parking space with lot, region, seat, idle state, times, position, charge code
 * and lock details, all kept as 24 Strings. Only id, region_code, seat_code, idle and lockflag
 * have getters; the rest are set-only. Nothing is parsed, so flags and times reach callers as raw
 * text and are null when unset.
 */
package com.garrovio.MFPParking.model;

/**
 * 可预约车位
 */
public class ReservationModel {
	private String id;
	private String node_id;
	private String park_code;
	private String park_name;
	private String region_code;
	private String region_name;
	private String seat_code;
	private String seat_no;
	/**
	 * Text, not a boolean; getIdle returns it unparsed, so callers compare strings.
	 */
	private String idle;
	/**
	 * occutime, freetime and exptime are set-only strings with no format or ordering check.
	 */
	private String occutime;
	private String freetime;
	private String exptime;
	/**
	 * Coordinates are strings here, declared lng first, and neither can be read back through this
	 * class.
	 */
	private String lng;
	private String lat;
	private String seat_type;
	private String appointflag;
	private String charge_code;
	private String position;
	private String lockid;
	private String lock_code;
	/**
	 * lockflag is readable while lockid, lock_code and lockno are set-only; nothing here keeps the
	 * four consistent.
	 */
	private String lockflag;
	/**
	 * A String, unlike the int status in ParkReservationOrderModel.
	 */
	private String status;
	private String lockno;
	private String utime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setNode_id(String node_id) {
		this.node_id = node_id;
	}

	public void setPark_code(String park_code) {
		this.park_code = park_code;
	}

	public void setPark_name(String park_name) {
		this.park_name = park_name;
	}

	public String getRegion_code() {
		return region_code;
	}

	public void setRegion_code(String region_code) {
		this.region_code = region_code;
	}

	public void setRegion_name(String region_name) {
		this.region_name = region_name;
	}

	public String getSeat_code() {
		return seat_code;
	}

	public void setSeat_code(String seat_code) {
		this.seat_code = seat_code;
	}

	public void setSeat_no(String seat_no) {
		this.seat_no = seat_no;
	}

	public String getIdle() {
		return idle;
	}

	public void setIdle(String idle) {
		this.idle = idle;
	}

	public void setOccutime(String occutime) {
		this.occutime = occutime;
	}

	public void setFreetime(String freetime) {
		this.freetime = freetime;
	}

	public void setExptime(String exptime) {
		this.exptime = exptime;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public void setSeat_type(String seat_type) {
		this.seat_type = seat_type;
	}

	public void setAppointflag(String appointflag) {
		this.appointflag = appointflag;
	}

	public void setCharge_code(String charge_code) {
		this.charge_code = charge_code;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public void setLockid(String lockid) {
		this.lockid = lockid;
	}

	public void setLock_code(String lock_code) {
		this.lock_code = lock_code;
	}

	public String getLockflag() {
		return lockflag;
	}

	public void setLockflag(String lockflag) {
		this.lockflag = lockflag;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setLockno(String lockno) {
		this.lockno = lockno;
	}

	public void setUtime(String utime) {
		this.utime = utime;
	}
}
