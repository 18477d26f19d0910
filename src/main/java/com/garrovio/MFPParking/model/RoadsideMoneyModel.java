/*
 * Pairs an amount with a region name, both as Strings. The no-argument constructor leaves both
 * null, while the two-argument constructor sets them in the order amt, regionName.
 */
package com.garrovio.MFPParking.model;

/**
 * 附件车位金钱信息
 */
public class RoadsideMoneyModel {
	private String amt; // 金额
	private String regionName; // 地区名字

	public RoadsideMoneyModel() {
	}

	public RoadsideMoneyModel(String amt, String regionName) {
		this.amt = amt;
		this.regionName = regionName;
	}

	public String getAmt() {
		return amt;
	}

	public void setAmt(String amt) {
		this.amt = amt;
	}

	public String getRegionName() {
		return regionName;
	}

	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}
}
