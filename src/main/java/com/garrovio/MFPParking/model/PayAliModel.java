/*
 * Holds Alipay merchant parameters and turns them, with an amount, into a signed order string.
 * getOrderInfo concatenates quoted key=value pairs, signs their UTF-8 bytes with SHA1withRSA using
 * the Base64 PKCS#8 privateKey, and appends the URL-encoded signature and sign type. Set partner,
 * seller, outTradeNo, subject, notifyUrl and privateKey before calling it.
 */
package com.garrovio.MFPParking.model;

import android.util.Base64;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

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

	/**
	 * 支付宝订单串：商户参数与金额(元)，用下发的商户私钥做 RSA 签名
	 */
	public String getOrderInfo(String totalFee) {
		// subject fills both subject and body; an unset field appears as the literal text null
		// inside its quotes.
		String order = "partner=\"" + partner + "\"&seller_id=\"" + seller + "\"&out_trade_no=\"" + outTradeNo
				+ "\"&subject=\"" + subject + "\"&body=\"" + subject + "\"&total_fee=\"" + totalFee
				+ "\"&notify_url=\"" + notifyUrl + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"";
		try {
			Signature signature = Signature.getInstance("SHA1WithRSA");
			signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(
					new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT))));
			// The signature covers exactly the unsigned string built above, so the sign fields are
			// appended after signing.
			signature.update(order.getBytes("UTF-8"));
			String sign = Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
			// NO_WRAP keeps the Base64 on one line, and URL encoding turns its +, / and =
			// characters into percent escapes inside the quoted value.
			return order + "&sign=\"" + URLEncoder.encode(sign, "UTF-8") + "\"&sign_type=\"RSA\"";
		} catch (Exception e) {
			// 签名失败时原样交给支付宝，由其拒绝
			return order;
		}
	}
}
