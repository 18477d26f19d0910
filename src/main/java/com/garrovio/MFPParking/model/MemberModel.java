/*
 * Carries a member's account profile as public fields that are read and written directly, with no
 * getters, setters or declared constructor. Every field therefore starts as null or 0 until it is
 * assigned.
 */
package com.garrovio.MFPParking.model;

public class MemberModel {
	// 用户ID
	public String memberId;
	// 用户名
	public String memberName;
	// 昵称
	public String memberNick;
	// 用户密码
	public String memberPwd;
	// 用户邮箱
	public String memberEmail;
	// 用户车牌号
	public String memberCarno;
	// 手机号码
	public String memberPhone;
	// 地区编号
	public String memberRegionid;
	// 用户类型('1'为个人)
	public String memberType;
	// 用户性别('0'为男、'1'为女)
	public String memberGender;
	// 身份证号码
	public String memberPid;
	// 帐号状态(1为有效、0为无效)
	public String memberFlag;
	// 添加时间
	public String memberAddtime;
	// 最后登陆时间
	public String memberLastlogin;
	// 会员等级
	public String memberLevel;
	// 会员账户余额
	public int memberBalance;
	// 会员账户积分
	public int memberScore;
	// 照片信息
	public PhotoModel photo;

	/**
	 * Lists every field, in an order that differs from the declarations. The nested photo is
	 * printed through its own toString, or as "null" when it is unset.
	 */
	@Override
	public String toString() {
		return "Member [memberLastlogin=" + memberLastlogin
				+ ", memberBalance=" + memberBalance + ", memberEmail="
				+ memberEmail + ", memberPid=" + memberPid + ", memberScore="
				+ memberScore + ", memberRegionid=" + memberRegionid
				+ ", memberPhone=" + memberPhone + ", memberType=" + memberType
				+ ", memberFlag=" + memberFlag + ", memberAddtime="
				+ memberAddtime + ", memberGender=" + memberGender
				+ ", memberId=" + memberId + ", memberName=" + memberName
				+ ", memberCarno=" + memberCarno + ", memberNick=" + memberNick
				+ ", memberPwd=" + memberPwd + ", memberLevel=" + memberLevel
				+ ", photo=" + photo + "]";
	}
}
