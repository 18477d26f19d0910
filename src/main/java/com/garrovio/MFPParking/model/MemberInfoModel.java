/*
 * Holds one membership record that ties a customer to a car park, a vehicle, a fee rule, a paid
 * package period and the vehicle's owner. A record is either built empty and filled through
 * setters, or built by the 23-argument constructor. In both cases cf_start, cf_end, lat and lng
 * are set only by their own setters. Every value except the coordinates is text, so callers that
 * compare dates or add prices must parse the values first.
 */
package com.garrovio.MFPParking.model;

public class MemberInfoModel {
	/**
	 * Kept as text, so sorting records by this field orders them by characters and puts "10"
	 * before "9".
	 */
	private String id;					//记录流水号(自增长)
	private String cust_id;				//用户id
	private String cust_name;			//用户名称
	private String park_code;			//停车场编号
	private String park_name;			//停车场名称	!
	private String car_id;				//车牌号/车位编号
	/**
	 * Stored as the two-character code, so a check against "1" will not match "01".
	 */
	private String car_type;			//车类型 ( 01（小车） 、 02（小货车）、 03（电动车）、 04（摩托车） )
	private String member_type;			//会员类型 1（车位）2（车位锁）3（防盗锁）
	private String fees_roleid;			//收费标准
	private String role_name;			//收费标准名字	!
	/**
	 * This price is text, so summing it needs parsing such as Double.parseDouble, which throws
	 * NumberFormatException on an empty or non-numeric value.
	 */
	private String month_value;			//包月价格
	private String owner_cust_id; 		//车主ID
	private String owner_name;			//车主姓名
	private String tel_no;				//车主号码
	private String owner_money;			//免息金额
	/**
	 * Nothing here enforces a date format, so comparing start_date and end_date as strings gives
	 * date order only when both use the same zero-padded, year-first layout.
	 */
	private String start_date;			//套餐开始时间
	private String end_date;			//套餐结束时间
	/**
	 * This flag is text, so tests against "0" or "1" must use equals rather than ==.
	 */
	private String car_state;			//锁车状态(0开、1锁)			!
	private String remark;				//备注
	private String capacity_num;	  	//套餐数量
	private String free_numid;	  	    //剩余套餐数量ID
	private String photokey;			//车图编号
	private String region_code;			//电子围栏ID
	/**
	 * cf_start and cf_end have no constructor parameter and are left out of toString, so they stay
	 * null until their setters are called.
	 */
	private String cf_start;
	private String cf_end;
	/**
	 * lat and lng are primitives that no constructor sets, so a record whose coordinates were
	 * never given reads as 0.0, 0.0 rather than as missing.
	 */
	private double lat;
	private double lng;
	
	/**
	 * Leaves every string null and both coordinates at 0.0, ready to be filled by setters.
	 */
	public MemberInfoModel(){
		super();
	}
	/**
	 * Copies the 23 arguments unchanged onto the same-named fields. Because every parameter is a
	 * String, swapping two neighbours such as park_code and park_name still compiles and stores
	 * them crosswise.
	 */
	public MemberInfoModel(String id, String cust_id, String cust_name,
			String park_code, String park_name, String car_id, String car_type,
			String member_type, String fees_roleid, String role_name,
			String month_value, String owner_cust_id, String owner_name,
			String tel_no, String owner_money, String start_date,
			String end_date, String car_state, String remark,
			String capacity_num, String free_numid, String photokey,String region_code) {
		super();
		this.id = id;
		this.cust_id = cust_id;
		this.cust_name = cust_name;
		this.park_code = park_code;
		this.park_name = park_name;
		this.car_id = car_id;
		this.car_type = car_type;
		this.member_type = member_type;
		this.fees_roleid = fees_roleid;
		this.role_name = role_name;
		this.month_value = month_value;
		this.owner_cust_id = owner_cust_id;
		this.owner_name = owner_name;
		this.tel_no = tel_no;
		this.owner_money = owner_money;
		this.start_date = start_date;
		this.end_date = end_date;
		this.car_state = car_state;
		this.remark = remark;
		this.capacity_num = capacity_num;
		this.free_numid = free_numid;
		this.photokey = photokey;
		this.region_code = region_code;
	}
	@Override
	public String toString() {
		return "MemberInfoModel [id=" + id + ", cust_id=" + cust_id
				+ ", cust_name=" + cust_name + ", park_code=" + park_code
				+ ", park_name=" + park_name + ", car_id=" + car_id
				+ ", car_type=" + car_type + ", member_type=" + member_type
				+ ", fees_roleid=" + fees_roleid + ", role_name=" + role_name
				+ ", month_value=" + month_value + ", owner_cust_id="
				+ owner_cust_id + ", owner_name=" + owner_name + ", tel_no="
				+ tel_no + ", owner_money=" + owner_money + ", start_date="
				+ start_date + ", end_date=" + end_date + ", car_state="
				+ car_state + ", remark=" + remark + ", capacity_num="
				+ capacity_num + ", free_numid=" + free_numid + ", photokey="
				+ photokey + ", region_code=" + region_code + "]";
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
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
	public String getPark_code() {
		return park_code;
	}
	public void setPark_code(String park_code) {
		this.park_code = park_code;
	}
	public String getPark_name() {
		return park_name;
	}
	public void setPark_name(String park_name) {
		this.park_name = park_name;
	}
	public String getCar_id() {
		return car_id;
	}
	public void setCar_id(String car_id) {
		this.car_id = car_id;
	}
	public String getCar_type() {
		return car_type;
	}
	public void setCar_type(String car_type) {
		this.car_type = car_type;
	}
	public String getMember_type() {
		return member_type;
	}
	public void setMember_type(String member_type) {
		this.member_type = member_type;
	}
	public String getFees_roleid() {
		return fees_roleid;
	}
	public void setFees_roleid(String fees_roleid) {
		this.fees_roleid = fees_roleid;
	}
	public String getRole_name() {
		return role_name;
	}
	public void setRole_name(String role_name) {
		this.role_name = role_name;
	}
	public String getMonth_value() {
		return month_value;
	}
	public void setMonth_value(String month_value) {
		this.month_value = month_value;
	}
	public String getOwner_cust_id() {
		return owner_cust_id;
	}
	public void setOwner_cust_id(String owner_cust_id) {
		this.owner_cust_id = owner_cust_id;
	}
	public String getOwner_name() {
		return owner_name;
	}
	public void setOwner_name(String owner_name) {
		this.owner_name = owner_name;
	}
	public String getTel_no() {
		return tel_no;
	}
	public void setTel_no(String tel_no) {
		this.tel_no = tel_no;
	}
	public String getOwner_money() {
		return owner_money;
	}
	public void setOwner_money(String owner_money) {
		this.owner_money = owner_money;
	}
	public String getStart_date() {
		return start_date;
	}
	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}
	public String getEnd_date() {
		return end_date;
	}
	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}
	public String getCar_state() {
		return car_state;
	}
	public void setCar_state(String car_state) {
		this.car_state = car_state;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getCapacity_num() {
		return capacity_num;
	}
	public void setCapacity_num(String capacity_num) {
		this.capacity_num = capacity_num;
	}
	public String getFree_numid() {
		return free_numid;
	}
	public void setFree_numid(String free_numid) {
		this.free_numid = free_numid;
	}
	public String getPhotokey() {
		return photokey;
	}
	public void setPhotokey(String photokey) {
		this.photokey = photokey;
	}
	public String getRegion_code() {
		return region_code;
	}
	public void setRegion_code(String region_code) {
		this.region_code = region_code;
	}
	public String getCf_start() {
		return cf_start;
	}
	public void setCf_start(String cf_start) {
		this.cf_start = cf_start;
	}
	public String getCf_end() {
		return cf_end;
	}
	public void setCf_end(String cf_end) {
		this.cf_end = cf_end;
	}
	public double getLat() {
		return lat;
	}
	public void setLat(double lat) {
		this.lat = lat;
	}
	public double getLng() {
		return lng;
	}
	public void setLng(double lng) {
		this.lng = lng;
	}
	
}
