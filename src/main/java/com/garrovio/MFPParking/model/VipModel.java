/*
 * Holds one record of ten String fields, covering customer, role, region, card and vehicle
 * details. A record is built empty or through the ten-argument constructor, and each field is
 * exposed through a pass-through getter and setter. Nothing is validated or converted. The class
 * is not Serializable, so writing it to a Java object stream throws NotSerializableException.
 */
package com.garrovio.MFPParking.model;

public class VipModel {

	private String id; 
	private String car_type;
	private String cust_id;
	private String cust_name; 
	private String role_name;
	private String region_code; 
	private String region_name;
	private String card_type;
	/**
	 * Text like every other field, so any numeric use needs parsing by the caller.
	 */
	private String month_value;
	private String remark;
	
	/**
	 * Leaves every field null until the setters fill them.
	 */
	public VipModel(){
		super();
	}
	
	public VipModel(String id, String car_type, String cust_id,
			String cust_name, String role_name, String region_code,
			String region_name, String card_type, String month_value,
			String remark) {
		// All ten parameters are Strings, in the order id, car_type, cust_id, cust_name,
		// role_name, region_code, region_name, card_type, month_value, remark. Swapping two of
		// them compiles without error and stores each value in the wrong field.
		super();
		this.id = id;
		this.car_type = car_type;
		this.cust_id = cust_id;
		this.cust_name = cust_name;
		this.role_name = role_name;
		this.region_code = region_code;
		this.region_name = region_name;
		this.card_type = card_type;
		this.month_value = month_value;
		this.remark = remark;
	}

	@Override
	public String toString() {
		// Null fields print as "null"; the fields appear in the same order as the constructor
		// parameters.
		return "VipModel [id=" + id + ", car_type=" + car_type + ", cust_id="
				+ cust_id + ", cust_name=" + cust_name + ", role_name="
				+ role_name + ", region_code=" + region_code + ", region_name="
				+ region_name + ", card_type=" + card_type + ", month_value="
				+ month_value + ", remark=" + remark + "]";
	}
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCar_type() {
		return car_type;
	}

	public void setCar_type(String car_type) {
		this.car_type = car_type;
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

	public String getRole_name() {
		return role_name;
	}

	public void setRole_name(String role_name) {
		this.role_name = role_name;
	}

	public String getRegion_code() {
		return region_code;
	}

	public void setRegion_code(String region_code) {
		this.region_code = region_code;
	}

	public String getRegion_name() {
		return region_name;
	}

	public void setRegion_name(String region_name) {
		this.region_name = region_name;
	}

	public String getCard_type() {
		return card_type;
	}

	public void setCard_type(String card_type) {
		this.card_type = card_type;
	}

	public String getMonth_value() {
		return month_value;
	}

	public void setMonth_value(String month_value) {
		this.month_value = month_value;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
