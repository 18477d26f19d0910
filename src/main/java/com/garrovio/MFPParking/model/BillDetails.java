/*
 * Holds one goods order as a flat record of 33 String fields, each filled through a setter. Only
 * cust_name, order_number, usingobj, commname, commprovider, sendtime and recvtime have getters,
 * so those seven are the values other code can read from an instance. No field is parsed or
 * validated here; a value not set stays null.
 */
package com.garrovio.MFPParking.model;

/**
 * 商品订单详情
 */
public class BillDetails {
	private String id;
	private String cust_id;
	private String cust_name;
	private String order_number;
	private String usingobj;
	private String comm_code;
	private String commname;
	private String commtype;
	private String commprovider;
	/**
	 * Stored as text with no parsing, so any arithmetic on the order amount must parse it and
	 * handle null or malformed input.
	 */
	private String orderamount;
	private String delivery_place;
	private String delivery_area;
	private String tradetype;
	private String tradenumber;
	/**
	 * Separate from orderamount; nothing in this class compares the trade amount with the order
	 * amount.
	 */
	private String tradeamount;
	/**
	 * Free text; this class enforces no set of allowed order states.
	 */
	private String orderstate;
	private String lc_id;
	private String logisticsnumber;
	private String recvaddress;
	private String recvname;
	/**
	 * Stored exactly as given, with no phone-number format check.
	 */
	private String recvmobile;
	private String post_code;
	/**
	 * invoice and the three invoice_ fields are set independently; nothing ties a title, type or
	 * content to invoice being set.
	 */
	private String invoice;
	private String invoice_title;
	private String invoice_type;
	private String invoice_content;
	/**
	 * ordertime, endtime, sendtime and recvtime are strings with no format rule or ordering check;
	 * of the four, only sendtime and recvtime can be read back.
	 */
	private String ordertime;
	private String endtime;
	private String sendtime;
	private String recvtime;
	private String description;
	private String remark;
	/**
	 * Set-only like most fields here, stored without any format check.
	 */
	private String batch_number;

	public void setId(String id) {
		this.id = id;
	}

	public void setCust_id(String cust_id) {
		this.cust_id = cust_id;
	}

	public String getCust_name() {
		return cust_name;
	}

	public void setCust_name(String cust_name) {
		this.cust_name = cust_name;
	}

	public String getOrder_number() {
		return order_number;
	}

	public void setOrder_number(String order_number) {
		this.order_number = order_number;
	}

	public String getUsingobj() {
		return usingobj;
	}

	public void setUsingobj(String usingobj) {
		this.usingobj = usingobj;
	}

	public void setComm_code(String comm_code) {
		this.comm_code = comm_code;
	}

	public String getCommname() {
		return commname;
	}

	public void setCommname(String commname) {
		this.commname = commname;
	}

	public void setCommtype(String commtype) {
		this.commtype = commtype;
	}

	public String getCommprovider() {
		return commprovider;
	}

	public void setCommprovider(String commprovider) {
		this.commprovider = commprovider;
	}

	public void setOrderamount(String orderamount) {
		this.orderamount = orderamount;
	}

	public void setDelivery_place(String delivery_place) {
		this.delivery_place = delivery_place;
	}

	public void setDelivery_area(String delivery_area) {
		this.delivery_area = delivery_area;
	}

	public void setTradetype(String tradetype) {
		this.tradetype = tradetype;
	}

	public void setTradenumber(String tradenumber) {
		this.tradenumber = tradenumber;
	}

	public void setTradeamount(String tradeamount) {
		this.tradeamount = tradeamount;
	}

	public void setOrderstate(String orderstate) {
		this.orderstate = orderstate;
	}

	public void setLc_id(String lc_id) {
		this.lc_id = lc_id;
	}

	public void setLogisticsnumber(String logisticsnumber) {
		this.logisticsnumber = logisticsnumber;
	}

	public void setRecvaddress(String recvaddress) {
		this.recvaddress = recvaddress;
	}

	public void setRecvname(String recvname) {
		this.recvname = recvname;
	}

	public void setRecvmobile(String recvmobile) {
		this.recvmobile = recvmobile;
	}

	public void setPost_code(String post_code) {
		this.post_code = post_code;
	}

	public void setInvoice(String invoice) {
		this.invoice = invoice;
	}

	public void setInvoice_title(String invoice_title) {
		this.invoice_title = invoice_title;
	}

	public void setInvoice_type(String invoice_type) {
		this.invoice_type = invoice_type;
	}

	public void setInvoice_content(String invoice_content) {
		this.invoice_content = invoice_content;
	}

	public void setOrdertime(String ordertime) {
		this.ordertime = ordertime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public String getSendtime() {
		return sendtime;
	}

	public void setSendtime(String sendtime) {
		this.sendtime = sendtime;
	}

	public String getRecvtime() {
		return recvtime;
	}

	public void setRecvtime(String recvtime) {
		this.recvtime = recvtime;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setBatch_number(String batch_number) {
		this.batch_number = batch_number;
	}
}
