/*
 * Holds one account transaction entry: ids, amounts in fen, a type code, parking times and an
 * attached Order. Because the class is Serializable, writing a Trace with a non-null order also
 * writes that Order, which must itself be serializable.
 */
package com.garrovio.MFPParking.model;

import java.io.Serializable;

public class Trace implements Serializable {
	private static final long serialVersionUID = 6555103410116069492L;

	public String mtId; // 其他收支流水主键 (主键)
	public String mtCrid; // 创建柜台人员ID
	/**
	 * Measured in fen, so 1250 means 12.50 yuan; mtBalance uses the same unit.
	 */
	public int mtPrice; // 流水信息 单位：分
	public int mtBalance; // 流水余额 单位：分
	public String mtMemberid; // 会员ID
	public String mtPaydate; // 支付时间
	public String mtType; // 流水类型 1：充值；2：停车扣费；3：赠送奖励；4：退款；5：红包支及退款；6：保证金；7：预约费用
	public String mtPark; // 停车场Code
	public String mtParkname; // 停车场名称
	public String mtParkbegin; // 车辆进场时间
	public String mtParkend; // 车辆出场时间
	public int mtParktime; // 停车时段
	public Order order;

	@Override
	public String toString() {
		return "Trace [mtId=" + mtId + ", mtCrid=" + mtCrid + ", mtPrice="
				+ mtPrice + ", mtBalance=" + mtBalance + ", mtMemberid="
				+ mtMemberid + ", mtPaydate=" + mtPaydate + ", mtType="
				+ mtType + ", mtPark=" + mtPark + ", mtParkname=" + mtParkname
				+ ", mtParkbegin=" + mtParkbegin + ", mtParkend=" + mtParkend
				+ ", mtParktime=" + mtParktime + ", order=" + order + "]";
	}
}
