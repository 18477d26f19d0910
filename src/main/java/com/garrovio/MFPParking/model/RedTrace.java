/*
 * Carries one red packet activity record as fourteen String fields: cust_id, assets_type,
 * one_price, giving_time, the get_starttime to get_endtime claim window, two image keys, the
 * activity title and introduction, the organizer's id and name, assets_id and id. Instances are
 * either created empty and filled by setters, or built in one step by the fourteen-argument
 * constructor. It is Serializable, and toString prints every field in the same order the
 * constructor takes them, so log output and constructor calls line up.
 */
package com.garrovio.MFPParking.model;

import java.io.Serializable;

public class RedTrace implements Serializable{

	/**
	 * Because this number is fixed, adding or removing fields does not by itself stop older
	 * serialized data from being read, but changing the number does.
	 */
	private static final long serialVersionUID = 8006378919597775190L;
	
	//客户ID
	private String cust_id;
	private String assets_type;
	/**
	 * Kept as a String, so a value such as "5.00" is neither validated nor usable in arithmetic
	 * until a caller converts it.
	 */
	private String one_price;
	/**
	 * giving_time, get_starttime and get_endtime are all stored as text, so checking the claim
	 * window against the current time needs parsing outside this class.
	 */
	private String giving_time;
	//开始领取时间
	private String get_starttime;
	//结束领取时间
	private String get_endtime;
	//活动图片key
	private String enter_photokey;
	//红包图片key
	private String red_photokey;
	//活动标题
	private String activity_title;
	//活动介绍
	private String activity_introduce;
	//活动主办方id
	private String order_cust_id;
	//活动主办方名称
	private String order_cust_name;
	//红包id
	private String assets_id;
	//id
	private String id;
	
	/**
	 * The empty constructor leaves all fourteen fields null until setters fill them.
	 */
	public RedTrace() {
		super();
	}

	/**
	 * All fourteen parameters are Strings assigned by position, so the order from cust_id through
	 * order_cust_name, then assets_id, then id must be kept exactly; a swapped pair compiles
	 * without warning.
	 */
	public RedTrace(String cust_id, String assets_type, String one_price,
			String giving_time, String get_starttime, String get_endtime,
			String enter_photokey, String red_photokey, String activity_title,
			String activity_introduce, String order_cust_id,
			String order_cust_name, String assets_id, String id) {
		super();
		this.cust_id = cust_id;
		this.assets_type = assets_type;
		this.one_price = one_price;
		this.giving_time = giving_time;
		this.get_starttime = get_starttime;
		this.get_endtime = get_endtime;
		this.enter_photokey = enter_photokey;
		this.red_photokey = red_photokey;
		this.activity_title = activity_title;
		this.activity_introduce = activity_introduce;
		this.order_cust_id = order_cust_id;
		this.order_cust_name = order_cust_name;
		this.assets_id = assets_id;
		this.id = id;
	}

	@Override
	public String toString() {
		return "RedTrace [cust_id=" + cust_id + ", assets_type=" + assets_type
				+ ", one_price=" + one_price + ", giving_time=" + giving_time
				+ ", get_starttime=" + get_starttime + ", get_endtime="
				+ get_endtime + ", enter_photokey=" + enter_photokey
				+ ", red_photokey=" + red_photokey + ", activity_title="
				+ activity_title + ", activity_introduce=" + activity_introduce
				+ ", order_cust_id=" + order_cust_id + ", order_cust_name="
				+ order_cust_name + ", assets_id=" + assets_id + ", id=" + id
				+ "]";
	}

	public String getCust_id() {
		return cust_id;
	}

	public void setCust_id(String cust_id) {
		this.cust_id = cust_id;
	}

	public String getAssets_type() {
		return assets_type;
	}

	public void setAssets_type(String assets_type) {
		this.assets_type = assets_type;
	}

	public String getOne_price() {
		return one_price;
	}

	public void setOne_price(String one_price) {
		this.one_price = one_price;
	}

	public String getGiving_time() {
		return giving_time;
	}

	public void setGiving_time(String giving_time) {
		this.giving_time = giving_time;
	}

	public String getGet_starttime() {
		return get_starttime;
	}

	public void setGet_starttime(String get_starttime) {
		this.get_starttime = get_starttime;
	}

	public String getGet_endtime() {
		return get_endtime;
	}

	public void setGet_endtime(String get_endtime) {
		this.get_endtime = get_endtime;
	}

	public String getEnter_photokey() {
		return enter_photokey;
	}

	public void setEnter_photokey(String enter_photokey) {
		this.enter_photokey = enter_photokey;
	}

	public String getRed_photokey() {
		return red_photokey;
	}

	public void setRed_photokey(String red_photokey) {
		this.red_photokey = red_photokey;
	}

	public String getActivity_title() {
		return activity_title;
	}

	public void setActivity_title(String activity_title) {
		this.activity_title = activity_title;
	}

	public String getActivity_introduce() {
		return activity_introduce;
	}

	public void setActivity_introduce(String activity_introduce) {
		this.activity_introduce = activity_introduce;
	}

	public String getOrder_cust_id() {
		return order_cust_id;
	}

	public void setOrder_cust_id(String order_cust_id) {
		this.order_cust_id = order_cust_id;
	}

	public String getOrder_cust_name() {
		return order_cust_name;
	}

	public void setOrder_cust_name(String order_cust_name) {
		this.order_cust_name = order_cust_name;
	}

	public String getAssets_id() {
		return assets_id;
	}

	public void setAssets_id(String assets_id) {
		this.assets_id = assets_id;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * A static accessor that returns the serialVersionUID constant and reads no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	
	
	
}
