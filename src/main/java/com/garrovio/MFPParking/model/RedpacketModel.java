/*
 * Holds one red packet instance in public fields only: eleven Strings and the int cdAmount. It can
 * be built empty or through the twelve-argument constructor, and toString prints all twelve fields
 * in declaration order.
 */
package com.garrovio.MFPParking.model;

public class RedpacketModel {
	/**
	 * 单个红包的ID
	 */
	public String cdId;
	/**
	 * 红包ID
	 */
	public String cdCaid;
	/**
	 * 领取红包用户电话
	 */
	public String cdPhone;
	/**
	 * 单个红包编号
	 */
	public String cdNo;
	/**
	 * 开始时间
	 */
	public String cdBegindate;
	/**
	 * 结束时间
	 */
	public String cdEnddate;
	/**
	 * 红包的金额
	 */
	public int cdAmount;
	/**
	 * 领取记录
	 */
	public String cdFlag;
	/**
	 * 使用记录
	 */
	public String EFlag;
	/**
	 * flag满足条件的红包查询
	 */
	public String flag;
	/**
	 * 拾币：102001,欢乐币：102002,普通红包：102003,满减：102004,打折：102005,支付红包：102006,按时计费：102007,按次计费：102008,中间红包：102009
	 */
	public String caType;
	/**
	 * 拾币标题
	 */
	public String caTitle;
	public RedpacketModel(String cdId, String cdCaid, String cdPhone,
			String cdNo, String cdBegindate, String cdEnddate, int cdAmount,
			String cdFlag, String eFlag,String flag, String caType, String caTitle) {
		super();
		this.cdId = cdId;
		this.cdCaid = cdCaid;
		this.cdPhone = cdPhone;
		this.cdNo = cdNo;
		this.cdBegindate = cdBegindate;
		this.cdEnddate = cdEnddate;
		this.cdAmount = cdAmount;
		this.cdFlag = cdFlag;
		// The lower-case parameter eFlag is copied into the capitalized field EFlag; because the
		// two names differ, no this qualifier is needed.
		EFlag = eFlag;
		this.flag = flag;
		this.caType = caType;
		this.caTitle = caTitle;
	}
	
	public RedpacketModel() {
	}

	@Override
	public String toString() {
		return "RedpacketModel [cdId=" + cdId + ", cdCaid=" + cdCaid
				+ ", cdPhone=" + cdPhone + ", cdNo=" + cdNo + ", cdBegindate="
				+ cdBegindate + ", cdEnddate=" + cdEnddate + ", cdAmount="
				+ cdAmount + ", cdFlag=" + cdFlag + ", EFlag=" + EFlag
				+ ", flag=" + flag + ", caType=" + caType + ", caTitle="
				+ caTitle + "]";
	}
	
	
	

}
