/*
 * Holds one promotion record entirely as strings: identifiers, name, type, game type, amount,
 * percentage, start and end dates, remark, delete flag, key and customer id. Setters store values
 * unchecked, so amounts, percentages and dates reach callers as text that they must parse
 * themselves.
 */
package com.garrovio.MFPParking.model;

public class PromoteModel {

	private String nodeId;
	 private String id;
	 private String promoteName;
	 private String promoteType;
	 private String gameType;
	 /**
	  * regAmt and regPercent are text, so a caller must parse them and decide what null or an
	  * empty value means.
	  */
	 private String regAmt;
	 private String regPercent;
	 /**
	  * The accessors getsDate/setsDate and geteDate/seteDate match these field names letter for
	  * letter; renaming either side changes the property names that reflection-based JavaBeans
	  * tools derive from them.
	  */
	 private String sDate;
	 private String eDate;
	 private String remark;
	 /**
	  * delFlag is only a stored string; nothing in this class hides or skips a record based on its
	  * value.
	  */
	 private String delFlag;
	 private String promoteKey;
	 private String custId;
	public String getCustId() {
		return custId;
	}
	public void setCustId(String custId) {
		this.custId = custId;
	}
	public String getDelFlag() {
		return delFlag;
	}
	public void setDelFlag(String delFlag) {
		this.delFlag = delFlag;
	}
	public String geteDate() {
		return eDate;
	}
	public void seteDate(String eDate) {
		this.eDate = eDate;
	}
	public String getGameType() {
		return gameType;
	}
	public void setGameType(String gameType) {
		this.gameType = gameType;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getNodeId() {
		return nodeId;
	}
	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}
	public String getPromoteKey() {
		return promoteKey;
	}
	public void setPromoteKey(String promoteKey) {
		this.promoteKey = promoteKey;
	}
	public String getPromoteType() {
		return promoteType;
	}
	public void setPromoteType(String promoteType) {
		this.promoteType = promoteType;
	}
	public String getRegAmt() {
		return regAmt;
	}
	public void setRegAmt(String regAmt) {
		this.regAmt = regAmt;
	}
	public String getRegPercent() {
		return regPercent;
	}
	public void setRegPercent(String regPercent) {
		this.regPercent = regPercent;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getsDate() {
		return sDate;
	}
	public void setsDate(String sDate) {
		this.sDate = sDate;
	}
	public String getPromoteName() {
		return promoteName;
	}
	public void setPromoteName(String promoteName) {
		this.promoteName = promoteName;
	}
	/**
	 * Lists the fields in alphabetical order of name and leaves out promoteName.
	 */
	@Override
	public String toString() {
		return "PromoteModel [custId=" + custId + ", delFlag=" + delFlag
				+ ", eDate=" + eDate + ", gameType=" + gameType + ", id=" + id
				+ ", nodeId=" + nodeId + ", promoteKey=" + promoteKey
				+ ", promoteType=" + promoteType + ", regAmt=" + regAmt
				+ ", regPercent=" + regPercent + ", remark=" + remark
				+ ", sDate=" + sDate + "]";
	}
	
	 
	 


}
