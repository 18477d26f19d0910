/*
 * Holds one roadside payment record: plate and area number, amount as a float, order number, and
 * minute counts, all reached through getters and setters.
 */
package com.garrovio.MFPParking.model;

/**
 * 路边支付实体
 */
public class RoadsideModel {
	private String carno;	//车牌号
	private String roadno;	//区域号
	private float money;	//金额
	private String no;		//订单号
	private String auto;	//如果传入车牌号，则传出车牌号，没有则默认为空字符串""
	/**
	 * Whole minutes, so 90 means one and a half hours, and parts of a minute cannot be
	 * represented.
	 */
	private int time;		//当前车位时间，minute
	private int sumTime;	//计费总时长
	/**
	 * Without a setter call this stays 0, which the field's own comment reads as no order, so a
	 * freshly built instance looks like an empty result.
	 */
	private int resultCount; //订单数(0代表没有订单，1代表有订单且车牌号只匹配到一个)
	
	
	public int getResultCount() {
		return resultCount;
	}
	public void setResultCount(int resultCount) {
		this.resultCount = resultCount;
	}
	public String getRoadno() {
		return roadno;
	}
	public void setRoadno(String roadno) {
		this.roadno = roadno;
	}
	public int getSumTime() {
		return sumTime;
	}
	public void setSumTime(int sumTime) {
		this.sumTime = sumTime;
	}
	public int getTime() {
		return time;
	}
	public void setTime(int time) {
		this.time = time;
	}
	public float getMoney() {
		return money;
	}
	public void setMoney(float money) {
		this.money = money;
	}
	public String getAuto() {
		return auto;
	}
	public void setAuto(String auto) {
		this.auto = auto;
	}
	public String getCarno() {
		return carno;
	}
	public void setCarno(String carno) {
		this.carno = carno;
	}
	public String getNo() {
		return no;
	}
	public void setNo(String no) {
		this.no = no;
	}
	
}
