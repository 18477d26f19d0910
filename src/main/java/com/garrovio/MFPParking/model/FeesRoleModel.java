/*
 * Plain holder for one fee rule: car_type, card_type, cust_id, cust_name, region_code, role_name,
 * remark, giveday, id, is_stagger with stagger_start_time and stagger_end_time, month_value and
 * free_rate. Only month_value, a double, and free_rate, an int, are numeric and read 0 until set;
 * the rest are strings returned as stored. toString includes every field.
 */
package com.garrovio.MFPParking.model;

//查询信息返回数组中的子项
public class FeesRoleModel {
	/**
	 * Leaves strings null and numbers 0 until the setters run.
	 */
	public FeesRoleModel() {
	}



	private String car_type;
	private String card_type;
	private String cust_id;
	private String cust_name;
	private String giveday;
	private String id;
	private String is_stagger;
	/**
	 * A double here, while CardBuyDetailsModel keeps its month_value as a string, so values moving
	 * between the two need converting.
	 */
	private double month_value;
	private String region_code;
	private String remark;
	private String role_name;
	private String stagger_end_time;
	/**
	 * Both stagger times are plain strings; nothing checks that the start precedes the end or that
	 * is_stagger agrees with them.
	 */
	private String stagger_start_time;
	/**
	 * An int with no range enforced, so any value, negative included, is stored as given.
	 */
	private int free_rate;

	public int getFree_rate() {
		return free_rate;
	}

	public void setFree_rate(int free_rate) {
		this.free_rate = free_rate;
	}

	public String getCar_type() {
		return car_type;
	}

	public void setCar_type(String car_type) {
		this.car_type = car_type;
	}

	public String getCard_type() {
		return card_type;
	}

	public void setCard_type(String card_type) {
		this.card_type = card_type;
	}

	public String getCust_id() {
		return cust_id;
	}

	public void setCust_id(String cust_id) {
		this.cust_id = cust_id;
	}

	public String getCust_name() {
		return cust_name;
	}

	public void setCust_name(String cust_name) {
		this.cust_name = cust_name;
	}

	public String getGiveday() {
		return giveday;
	}

	public void setGiveday(String giveday) {
		this.giveday = giveday;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIs_stagger() {
		return is_stagger;
	}

	public void setIs_stagger(String is_stagger) {
		this.is_stagger = is_stagger;
	}

	public double getMonth_value() {
		return month_value;
	}

	public void setMonth_value(double month_value) {
		this.month_value = month_value;
	}

	public String getRegion_code() {
		return region_code;
	}

	public void setRegion_code(String region_code) {
		this.region_code = region_code;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getRole_name() {
		return role_name;
	}

	public void setRole_name(String role_name) {
		this.role_name = role_name;
	}

	public String getStagger_end_time() {
		return stagger_end_time;
	}

	public void setStagger_end_time(String stagger_end_time) {
		this.stagger_end_time = stagger_end_time;
	}

	public String getStagger_start_time() {
		return stagger_start_time;
	}

	public void setStagger_start_time(String stagger_start_time) {
		this.stagger_start_time = stagger_start_time;
	}

	@Override
	public String toString() {
		return "FeesRoleModel [car_type=" + car_type + ", card_type="
				+ card_type + ", cust_id=" + cust_id + ", cust_name="
				+ cust_name + ", giveday=" + giveday + ", id=" + id
				+ ", is_stagger=" + is_stagger + ", month_value=" + month_value
				+ ", region_code=" + region_code + ", remark=" + remark
				+ ", role_name=" + role_name + ", stagger_end_time="
				+ stagger_end_time + ", stagger_start_time="
				+ stagger_start_time + ", free_rate=" + free_rate + "]";
	}



}
