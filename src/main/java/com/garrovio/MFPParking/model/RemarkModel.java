/*
 * Holds one review entry tied to a custId and a parkCode: reviewer name and phone, review time and
 * text, three int scores and a text total. Only the default constructor exists, so unset scores
 * read as 0 and unset text fields read as null. remarkTotal is stored separately and is not
 * computed from the three scores here, so callers must keep it consistent themselves.
 */
package com.garrovio.MFPParking.model;

public class RemarkModel {
	private String custId;
	private String id;
	//用户名称
	private String memberName;
	private String parkCode;
	//用户手机
	private String memberPhone;
	//用户评论时间
	private String remarkTime;
	//用户评论内容
	private String remarkContent;
	//整洁度打分
	private int remarkScore1;
	//质量打分
	private int remarkScore2;
	//服务打分
	private int remarkScore3;
	/**
	 * Kept as a String and never derived here: for scores 4, 5 and 3, this class produces neither
	 * 12 nor 4, so the caller must supply whatever total it wants to show.
	 */
	private String remarkTotal;
	
	
	public String getMemberName() {
		return memberName;
	}
	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}
	public String getRemarkTime() {
		return remarkTime;
	}
	public void setRemarkTime(String remarkTime) {
		this.remarkTime = remarkTime;
	}
	public String getRemarkContent() {
		return remarkContent;
	}
	public void setRemarkContent(String remarkContent) {
		this.remarkContent = remarkContent;
	}
	public int getRemarkScore1() {
		return remarkScore1;
	}
	public void setRemarkScore1(int remarkScore1) {
		this.remarkScore1 = remarkScore1;
	}
	public int getRemarkScore2() {
		return remarkScore2;
	}
	public void setRemarkScore2(int remarkScore2) {
		this.remarkScore2 = remarkScore2;
	}
	public int getRemarkScore3() {
		return remarkScore3;
	}
	public void setRemarkScore3(int remarkScore3) {
		this.remarkScore3 = remarkScore3;
	}
	
	public String getMemberPhone() {
		return memberPhone;
	}
	public void setMemberPhone(String memberPhone) {
		this.memberPhone = memberPhone;
	}
	
	
	public String getRemarkTotal() {
		return remarkTotal;
	}
	public void setRemarkTotal(String remarkTotal) {
		this.remarkTotal = remarkTotal;
	}
	
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	
	public String getCustId() {
		return custId;
	}
	public void setCustId(String custId) {
		this.custId = custId;
	}
	public String getParkCode() {
		return parkCode;
	}
	public void setParkCode(String parkCode) {
		this.parkCode = parkCode;
	}
	/**
	 * Starts with memberName and ends with id, custId and parkCode, so the printed order differs
	 * from the declaration order, but every field appears exactly once.
	 */
	@Override
	public String toString() {
		return "RemarkModel [memberName=" + memberName + ", remarkTime="
				+ remarkTime + ", remarkContent=" + remarkContent
				+ ", remarkScore1=" + remarkScore1 + ", remarkScore2="
				+ remarkScore2 + ", remarkScore3=" + remarkScore3
				+ ", memberPhone=" + memberPhone + ", remarkTotal="
				+ remarkTotal + ", id=" + id + ", custId=" + custId
				+ ", parkCode=" + parkCode + "]";
	}

	

}
