/*
 * Keeps one recharge transaction as eleven text fields: customer id, security account code,
 * payment method, money password, amount, times, state, content and target account id. Every
 * value, including the amount and the times, is a String, so nothing here parses, checks or adds
 * anything, and callers must convert values themselves. An instance can be built empty and filled
 * through the setters, or filled in one step by the eleven-argument constructor.
 */
package com.garrovio.MFPParking.model;

/**
 * 充值记录
 */
public class RechargeRecord {
	private String id;
	private String cust_id;
	private String security_account_code;
	private String payment_method;
	private String money_password;
	/**
	 * The amount is kept as text, so a value such as "100.50" stays exactly as it was set, and
	 * summing several records needs an explicit numeric conversion first.
	 */
	private String transamount;
	private String transtime;
	private String transtate;
	private String endtime;
	private String content;
	/**
	 * The field, its getter and its setter all use the spelling target_asset_accout_id, so any
	 * code that refers to them must use that exact spelling.
	 */
	private String target_asset_accout_id;

	public RechargeRecord() {

	}

	/**
	 * All eleven parameters are Strings assigned purely by position, so swapping two arguments,
	 * such as transtime and endtime, compiles without warning and stores each value in the wrong
	 * field.
	 */
	public RechargeRecord(String id, String cust_id,
			String security_account_code, String payment_method,
			String money_password, String transamount, String transtime,
			String transtate, String endtime, String content,
			String target_asset_accout_id) {
		super();
		this.id = id;
		this.cust_id = cust_id;
		this.security_account_code = security_account_code;
		this.payment_method = payment_method;
		this.money_password = money_password;
		this.transamount = transamount;
		this.transtime = transtime;
		this.transtate = transtate;
		this.endtime = endtime;
		this.content = content;
		this.target_asset_accout_id = target_asset_accout_id;
	}

	/**
	 * Lists all eleven fields in declaration order and prints null for any field that was never
	 * set.
	 */
	@Override
	public String toString() {
		return "RechargeRecord [id=" + id + ", cust_id=" + cust_id
				+ ", security_account_code=" + security_account_code
				+ ", payment_method=" + payment_method + ", money_password="
				+ money_password + ", transamount=" + transamount
				+ ", transtime=" + transtime + ", transtate=" + transtate
				+ ", endtime=" + endtime + ", content=" + content
				+ ", target_asset_accout_id=" + target_asset_accout_id + "]";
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

	public String getSecurity_account_code() {
		return security_account_code;
	}

	public void setSecurity_account_code(String security_account_code) {
		this.security_account_code = security_account_code;
	}

	public String getPayment_method() {
		return payment_method;
	}

	public void setPayment_method(String payment_method) {
		this.payment_method = payment_method;
	}

	public String getMoney_password() {
		return money_password;
	}

	public void setMoney_password(String money_password) {
		this.money_password = money_password;
	}

	public String getTransamount() {
		return transamount;
	}

	public void setTransamount(String transamount) {
		this.transamount = transamount;
	}

	public String getTranstime() {
		return transtime;
	}

	public void setTranstime(String transtime) {
		this.transtime = transtime;
	}

	public String getTranstate() {
		return transtate;
	}

	public void setTranstate(String transtate) {
		this.transtate = transtate;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTarget_asset_accout_id() {
		return target_asset_accout_id;
	}

	public void setTarget_asset_accout_id(String target_asset_accout_id) {
		this.target_asset_accout_id = target_asset_accout_id;
	}

}
