/*
 * Plain holder for one coupon entry: cd-prefixed ID and join flag, and ca-prefixed type, title,
 * amount, ID, description and end date. Only the amount is numeric, a float that reads 0.0 until
 * set; every other field is a string returned as stored.
 */
package com.garrovio.MFPParking.model;

public class DuduCouponModel {
	private String cdId;
	private String cdFlagJoin;
	private String caType;
	private String caTitle;
	/**
	 * A float, so a value such as 0.1 is held only approximately.
	 */
	private float caAmount;
	private String caId;
	private String caDesc;
	private String caEnddate;

	public String getCdId() {
		return cdId;
	}

	public void setCdId(String cdId) {
		this.cdId = cdId;
	}

	public String getCdFlagJoin() {
		return cdFlagJoin;
	}

	public void setCdFlagJoin(String cdFlagJoin) {
		this.cdFlagJoin = cdFlagJoin;
	}

	public String getCaType() {
		return caType;
	}

	public void setCaType(String caType) {
		this.caType = caType;
	}

	public String getCaTitle() {
		return caTitle;
	}

	public void setCaTitle(String caTitle) {
		this.caTitle = caTitle;
	}

	public float getCaAmount() {
		return caAmount;
	}

	public void setCaAmount(float caAmount) {
		this.caAmount = caAmount;
	}

	public String getCaId() {
		return caId;
	}

	public void setCaId(String caId) {
		this.caId = caId;
	}

	public String getCaDesc() {
		return caDesc;
	}

	public void setCaDesc(String caDesc) {
		this.caDesc = caDesc;
	}

	public String getCaEnddate() {
		return caEnddate;
	}

	public void setCaEnddate(String caEnddate) {
		this.caEnddate = caEnddate;
	}

}
