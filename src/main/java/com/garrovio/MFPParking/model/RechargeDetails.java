/*
 * Holds one account recharge record as nine strings: customer id, record id, reconciliation and
 * order dates, payment method, result message, target account id, transaction state and amount. It
 * can be built empty and filled through setters, or filled in one step through the full
 * constructor; toString prints every field for logging.
 */
package com.garrovio.MFPParking.model;

public class RechargeDetails {
	
	private String cust_id;			
	private String id;				
	private String match_datetime;	//核账日期
	private String order_datetime;	//发起交易日期
	private String payment_method;	//充值方式
	private String result_msg;		//充值结果信息
	private String target_sec_id;  // 目标帐号id号
	private String trans_state;    
	/**
	 * transamt is text, so a caller must parse it for arithmetic and handle null or non-numeric
	 * values itself.
	 */
	private String transamt;    //交易金额

	
	
	
	/**
	 * Leaves every field null until setters fill them; super() here only runs Object's
	 * constructor.
	 */
	public RechargeDetails() {
		super();
	}
	/**
	 * All nine parameters are strings, so two passed in the wrong order still compile and silently
	 * swap fields; the order is cust_id, id, match_datetime, order_datetime, payment_method,
	 * result_msg, target_sec_id, trans_state, transamt.
	 */
	public RechargeDetails(String cust_id, String id, String match_datetime,
			String order_datetime, String payment_method, String result_msg,
			String target_sec_id, String trans_state, String transamt) {
		super();
		this.cust_id = cust_id;
		this.id = id;
		this.match_datetime = match_datetime;
		this.order_datetime = order_datetime;
		this.payment_method = payment_method;
		this.result_msg = result_msg;
		this.target_sec_id = target_sec_id;
		this.trans_state = trans_state;
		this.transamt = transamt;
	}
	@Override
	public String toString() {
		return "RechargeDetails [cust_id=" + cust_id + ", id=" + id
				+ ", match_datetime=" + match_datetime + ", order_datetime="
				+ order_datetime + ", payment_method=" + payment_method
				+ ", result_msg=" + result_msg + ", target_sec_id="
				+ target_sec_id + ", trans_state=" + trans_state + ", transamt="
				+ transamt + "]";
	}
	public String getCust_id() {
		return cust_id;
	}
	public void setCust_id(String cust_id) {
		this.cust_id = cust_id;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getMatch_datetime() {
		return match_datetime;
	}
	public void setMatch_datetime(String match_datetime) {
		this.match_datetime = match_datetime;
	}
	public String getOrder_datetime() {
		return order_datetime;
	}
	public void setOrder_datetime(String order_datetime) {
		this.order_datetime = order_datetime;
	}
	public String getPayment_method() {
		return payment_method;
	}
	public void setPayment_method(String payment_method) {
		this.payment_method = payment_method;
	}
	public String getResult_msg() {
		return result_msg;
	}
	public void setResult_msg(String result_msg) {
		this.result_msg = result_msg;
	}
	public String getTarget_sec_id() {
		return target_sec_id;
	}
	public void setTarget_sec_id(String target_sec_id) {
		this.target_sec_id = target_sec_id;
	}
	public String getTrans_state() {
		return trans_state;
	}
	public void setTrans_state(String trans_state) {
		this.trans_state = trans_state;
	}
	public String getTransamt() {
		return transamt;
	}
	public void setTransamt(String transamt) {
		this.transamt = transamt;
	}
	
}
