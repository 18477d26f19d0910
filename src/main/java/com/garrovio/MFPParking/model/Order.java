/*
 * Holds one order as public fields and is Serializable. A non-null goodsOrder must therefore be
 * Serializable too, or writing the order throws NotSerializableException.
 */
package com.garrovio.MFPParking.model;

import java.io.Serializable;

/**
 * 订单
 * 
 */
public class Order implements Serializable {
	/**
	 * Changing this value makes orders serialized earlier fail to read back with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 5505597572435187529L;

	// 订单ID
	public String orderId;
	// 订单号
	public String orderCode;
	// 商品订单
	public GoodsOrder goodsOrder;
	// 订单类型
	public String orderType;
	// 支付方式
	public String orderPayflag;
	// 当前订单状态
	public String orderFlag;
	// 创建时间
	public String orderAddtime;
	// 付款时间
	public String orderPaytime;
	// 订单金额
	public int orderPrice;

	@Override
	public String toString() {
		return "Order [goodsOrder=" + goodsOrder + ", orderId=" + orderId
				+ ", orderCode=" + orderCode + ", orderType=" + orderType
				+ ", orderPayflag=" + orderPayflag + ", orderFlag=" + orderFlag
				+ ", orderAddtime=" + orderAddtime + ", orderPaytime="
				+ orderPaytime + ", orderPrice=" + orderPrice + "]";
	}
}
