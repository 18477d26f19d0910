package com.garrovio.MFPParking.model;

/**
 * 支付宝支付参数
 */
public class PayAliModel {
	private String publicKey;
	private String privateKey;
	private String subject;
	private String partner;
	private String seller;
	private String notifyUrl;
	private String outTradeNo;

	public void setPublicKey(String publicKey) {
		this.publicKey = publicKey;
	}

	public void setPrivateKey(String privateKey) {
		this.privateKey = privateKey;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setPartner(String partner) {
		this.partner = partner;
	}

	public void setSeller(String seller) {
		this.seller = seller;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	public void setOutTradeNo(String outTradeNo) {
		this.outTradeNo = outTradeNo;
	}
}
