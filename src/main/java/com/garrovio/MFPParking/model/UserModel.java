/*
 * Plain mutable holder for the signed-in member's profile, session and cars. Other code in this
 * program reads it through MyApplication.user and treats null there as nobody being signed in.
 * Every field starts at Java's default (null, 0 or 0f) and changes only through its setter.
 * Several fields have a setter but no matching getter.
 */
package com.garrovio.MFPParking.model;

import java.util.List;

/**
 * 登录会员信息(MyApplication.user)
 */
public class UserModel {
	/**
	 * Member key. It is passed to the red-packet and message queries, and SdCardUtil uses it as
	 * the base of the avatar file name, so "temp_" plus this id names the photo being edited.
	 */
	private String memberId;
	private String phone;
	private String password;
	private String memberRegionid;
	private String memberName;
	private String memberNick;
	private String memberGender;
	private String memberLevel;
	private int memberScore;
	private String memberType;
	/**
	 * Balance is held as a float, so amounts with cents are kept only to float precision.
	 */
	private float memberBalance;
	private String memberEmail;
	private String memberPid;
	private String memberLastlogin;
	private String memberAddtime;
	private String memberFlag;
	private String photoUrl;
	/**
	 * Session token kept exactly as given to setToken; nothing here checks or expires it.
	 */
	private String token;
	private int loginResult;
	private int loginTimes;
	private List<CarModel> cars;

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setMemberRegionid(String memberRegionid) {
		this.memberRegionid = memberRegionid;
	}

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public String getMemberNick() {
		return memberNick;
	}

	public void setMemberNick(String memberNick) {
		this.memberNick = memberNick;
	}

	public String getMemberGender() {
		return memberGender;
	}

	public void setMemberGender(String memberGender) {
		this.memberGender = memberGender;
	}

	public void setMemberLevel(String memberLevel) {
		this.memberLevel = memberLevel;
	}

	public void setMemberScore(int memberScore) {
		this.memberScore = memberScore;
	}

	public void setMemberType(String memberType) {
		this.memberType = memberType;
	}

	public float getMemberBalance() {
		return memberBalance;
	}

	public void setMemberBalance(float memberBalance) {
		this.memberBalance = memberBalance;
	}

	public void setMemberEmail(String memberEmail) {
		this.memberEmail = memberEmail;
	}

	public void setMemberPid(String memberPid) {
		this.memberPid = memberPid;
	}

	public void setMemberLastlogin(String memberLastlogin) {
		this.memberLastlogin = memberLastlogin;
	}

	public void setMemberAddtime(String memberAddtime) {
		this.memberAddtime = memberAddtime;
	}

	public void setMemberFlag(String memberFlag) {
		this.memberFlag = memberFlag;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setLoginResult(int loginResult) {
		this.loginResult = loginResult;
	}

	public void setLoginTimes(int loginTimes) {
		this.loginTimes = loginTimes;
	}

	public List<CarModel> getCars() {
		return cars;
	}

	/**
	 * Stores the caller's list reference itself, so later changes the caller makes to that list
	 * show up here.
	 */
	public void setCars(List<CarModel> cars) {
		this.cars = cars;
	}
}
