/*
 * Holds one parking payment record as plain fields: plate, start and end of the stay, duration,
 * amounts, lot name and code, POS and device identifiers, operator, trade number, photos, region
 * and car type. Setters store values as given with no checks, and nothing ties one field to
 * another, so consistency depends on the caller filling them from one source.
 */
package com.garrovio.MFPParking.model;

public class PaymentInfoModel {
private String traceCarno;   	//车牌号
    
	/**
	 * Start and end times are kept as text in whatever format the caller supplies; nothing here
	 * parses, validates or orders them.
	 */
	private String traceParkbegin;   //停车开始时间
	
	private String traceParkend;		//停车结束时间

	/**
	 * Both amounts are floats, so values such as 0.1 are held approximately, and traceAmt is set
	 * on its own rather than summed from traceParkamt.
	 */
	private float traceParkamt;		//停车金额
	
	private float traceAmt;			//总支付金额
	
	private String traceParkname;	//交易停车场名称

	/**
	 * traceParktime is stored separately instead of being derived from the begin and end times, so
	 * it can disagree with them; it reads 0 until set.
	 */
	private int traceParktime;		//停车时长

	private String tracePoscode;		//POS机编号
	
	private String traceDevicecode;	//交易设备编号
	
	private String tracePostrace;		//POS机交易流水号
	
	private String traceIndex2;		//收费ID
	
	private String tracePark;		//停车场编码
	
	private String traceAoperno;		//操作员编码
	
	private String tracePosbatch;	//POS机交易批次号 

	/**
	 * payFlag and outTradeNo are free strings; this class defines no fixed set of values for
	 * either.
	 */
	private String payFlag;

	private String outTradeNo;	

	/**
	 * photo and smallPhoto are separate strings, and setting one leaves the other unchanged.
	 */
	private String photo;
	
	private String smallPhoto;	
	
	private String regionCode;
	
	private String carType;
	
	public String getTraceCarno() {
		return traceCarno;
	}

	public void setTraceCarno(String traceCarno) {
		this.traceCarno = traceCarno;
	}

	public String getTraceParkbegin() {
		return traceParkbegin;
	}

	public void setTraceParkbegin(String traceParkbegin) {
		this.traceParkbegin = traceParkbegin;
	}

	public String getTraceParkend() {
		return traceParkend;
	}

	public void setTraceParkend(String traceParkend) {
		this.traceParkend = traceParkend;
	}

	public float getTraceParkamt() {
		return traceParkamt;
	}

	public void setTraceParkamt(float traceParkamt) {
		this.traceParkamt = traceParkamt;
	}

	public float getTraceAmt() {
		return traceAmt;
	}

	public void setTraceAmt(float traceAmt) {
		this.traceAmt = traceAmt;
	}

	public String getTraceParkname() {
		return traceParkname;
	}

	public void setTraceParkname(String traceParkname) {
		this.traceParkname = traceParkname;
	}

	public int getTraceParktime() {
		return traceParktime;
	}

	public void setTraceParktime(int traceParktime) {
		this.traceParktime = traceParktime;
	}

	public String getTracePoscode() {
		return tracePoscode;
	}

	public void setTracePoscode(String tracePoscode) {
		this.tracePoscode = tracePoscode;
	}

	public String getTraceDevicecode() {
		return traceDevicecode;
	}

	public void setTraceDevicecode(String traceDevicecode) {
		this.traceDevicecode = traceDevicecode;
	}

	public String getTracePostrace() {
		return tracePostrace;
	}

	public void setTracePostrace(String tracePostrace) {
		this.tracePostrace = tracePostrace;
	}

	public String getTraceIndex2() {
		return traceIndex2;
	}

	public void setTraceIndex2(String traceIndex2) {
		this.traceIndex2 = traceIndex2;
	}

	public String getTracePark() {
		return tracePark;
	}

	public void setTracePark(String tracePark) {
		this.tracePark = tracePark;
	}

	public String getTraceAoperno() {
		return traceAoperno;
	}

	public void setTraceAoperno(String traceAoperno) {
		this.traceAoperno = traceAoperno;
	}

	public String getTracePosbatch() {
		return tracePosbatch;
	}

	public void setTracePosbatch(String tracePosbatch) {
		this.tracePosbatch = tracePosbatch;
	}

	public String getPayFlag() {
		return payFlag;
	}

	public void setPayFlag(String payFlag) {
		this.payFlag = payFlag;
	}

	public String getOutTradeNo() {
		return outTradeNo;
	}

	public void setOutTradeNo(String outTradeNo) {
		this.outTradeNo = outTradeNo;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getSmallPhoto() {
		return smallPhoto;
	}

	public void setSmallPhoto(String smallPhoto) {
		this.smallPhoto = smallPhoto;
	}

	public String getRegionCode() {
		return regionCode;
	}

	public void setRegionCode(String regionCode) {
		this.regionCode = regionCode;
	}

	public String getCarType() {
		return carType;
	}

	public void setCarType(String carType) {
		this.carType = carType;
	}
 	
	

	
}
