/*
 * Data holder with public fields read and written directly: a nested Park and MemberCarno plus
 * cp-prefixed and mc-prefixed fields, all strings. Its toString labels the output MemberInfo, not
 * CardPark.
 */
package com.garrovio.MFPParking.model;

/**
 *获取停车管理会员卡返回数组中的子项
 */
public class CardPark {

	public Park park;
	public MemberCarno memberCarno;
	public String cpFlag;
	public String cpCardid;
	public String cpExpdate;
	public String mcId;
	public String mcRegdate;
	public String mcMemberid;
	public String mcFlag;
	public String mcBrand;
	public String mcBindtime;
	public String mcVin;
	public String mcModel;
	public String mcEngineno;

	/**
	 * Prints park and memberCarno through their own toString methods.
	 */
	@Override
	public String toString() {
		return "MemberInfo [park=" + park + ", memberCarno=" + memberCarno
				+ ", cpFlag=" + cpFlag + ", cpCardid=" + cpCardid
				+ ", cpExpdate=" + cpExpdate + ", mcId=" + mcId
				+ ", mcRegdate=" + mcRegdate + ", mcMemberid=" + mcMemberid
				+ ", mcFlag=" + mcFlag + ", mcBrand=" + mcBrand
				+ ", mcBindtime=" + mcBindtime + ", mcVin=" + mcVin
				+ ", mcModel=" + mcModel + ", mcEngineno=" + mcEngineno + "]";
	}

}
