/*
 * Carries the WeChat Pay request fields (app ID, prepay ID, nonce, timestamp, partner ID, package
 * value and signature) as strings, each readable and writable, plus a set-only outTradeNo. It
 * computes no signature: sign is stored as given, so the other values must match the ones that
 * signature was made over.
 */
package com.garrovio.MFPParking.model;

/**
 * 微信支付参数
 */
public class PayWxModel {
	private String appId;
	private String prepayId;
	private String nonceStr;
	/**
	 * A string; nothing here checks that it is numeric.
	 */
	private String timeStamp;
	private String partnerId;
	/**
	 * Holds the value for the request's package field, stored unchanged.
	 */
	private String packages;
	private String sign;
	private String outTradeNo;

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getPrepayId() {
		return prepayId;
	}

	public void setPrepayId(String prepayId) {
		this.prepayId = prepayId;
	}

	public String getNonceStr() {
		return nonceStr;
	}

	public void setNonceStr(String nonceStr) {
		this.nonceStr = nonceStr;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

	public String getPartnerId() {
		return partnerId;
	}

	public void setPartnerId(String partnerId) {
		this.partnerId = partnerId;
	}

	public String getPackages() {
		return packages;
	}

	public void setPackages(String packages) {
		this.packages = packages;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setOutTradeNo(String outTradeNo) {
		this.outTradeNo = outTradeNo;
	}
}
