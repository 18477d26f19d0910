/*
 * Holds one account balance record for a customer: an account code, an asset type and several fund
 * amounts, all kept as text. It is filled either by the nine-argument constructor or through
 * setters, and toString prints all nine fields in declaration order.
 */
package com.garrovio.MFPParking.model;

/**
 * 账户余额
 * 
 */
public class Mybalance {
	private String id; // 余额id
	private String cust_id; // 用户id
	private String security_account_code; // 存管帐号 字符串
	private String assets_type; // 资产类型
	/**
	 * The amount fields are strings, so arithmetic needs parsing first. Compared as strings, "9"
	 * sorts after "10" unless both values have the same length and padding.
	 */
	private String last_fundbal; // 上一次资金余额 000000000000
	private String fundbal; // 资金余额 000000000000
	private String fundavl; // 资金可用金额 000000000000
	private String fundfrz; // 资金冻结金额 000000000000
	private String cashbal; // 即时资金余额 000000000

	/**
	 * Leaves all nine fields null for the setters to fill.
	 */
	public Mybalance() {
		super();
	}

	/**
	 * Stores each argument unchanged on the field of the same name. Because every parameter is a
	 * String, passing fundavl and fundfrz in swapped order still compiles and stores them
	 * crosswise.
	 */
	public Mybalance(String id, String cust_id, String security_account_code,
			String assets_type, String last_fundbal, String fundbal,
			String fundavl, String fundfrz, String cashbal) {
		super();
		this.id = id;
		this.cust_id = cust_id;
		this.security_account_code = security_account_code;
		this.assets_type = assets_type;
		this.last_fundbal = last_fundbal;
		this.fundbal = fundbal;
		this.fundavl = fundavl;
		this.fundfrz = fundfrz;
		this.cashbal = cashbal;
	}

	@Override
	public String toString() {
		return "Mybalance [id=" + id + ", cust_id=" + cust_id
				+ ", security_account_code=" + security_account_code
				+ ", assets_type=" + assets_type + ", last_fundbal="
				+ last_fundbal + ", fundbal=" + fundbal + ", fundavl="
				+ fundavl + ", fundfrz=" + fundfrz + ", cashbal=" + cashbal
				+ "]";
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

	public String getAssets_type() {
		return assets_type;
	}

	public void setAssets_type(String assets_type) {
		this.assets_type = assets_type;
	}

	public String getLast_fundbal() {
		return last_fundbal;
	}

	public void setLast_fundbal(String last_fundbal) {
		this.last_fundbal = last_fundbal;
	}

	public String getFundbal() {
		return fundbal;
	}

	public void setFundbal(String fundbal) {
		this.fundbal = fundbal;
	}

	public String getFundavl() {
		return fundavl;
	}

	public void setFundavl(String fundavl) {
		this.fundavl = fundavl;
	}

	public String getFundfrz() {
		return fundfrz;
	}

	public void setFundfrz(String fundfrz) {
		this.fundfrz = fundfrz;
	}

	public String getCashbal() {
		return cashbal;
	}

	public void setCashbal(String cashbal) {
		this.cashbal = cashbal;
	}

}
