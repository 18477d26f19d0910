/*
 * Holds one parking reservation: the booked car park and its position, the seat, timing and cost,
 * the smart lock bound to it, and a loaded picture of the car park. Only the implicit no-argument
 * constructor exists, so every value starts as null, 0 or 0.0 and arrives through the paired
 * setters. Amounts and times mix types: preAmt, preTimeLong and leftTime are text, while
 * fixRemainingtime and fixPreamt are numbers.
 */
package com.garrovio.MFPParking.model;

import android.graphics.Bitmap;

/**
 * 预约信息Model
 * 
 */
public class MyReservationModel {
	private String id; // 预约id
	private String preNo; // 预约编号
	private String parkCode; // 停车场编号
	private double parkLat; // 纬度
	private double parkLng; // 经度
	private String lockType; // 锁类型
	private String seatCode; // 座位编号
	private String preTime; // 开始时间
	private String preTimeLong; // 预约时长
	private String preAmt; // 预约金额
	private String custId; // 用户id
	private String carId; // 车牌号
	/**
	 * leftTime counts seconds while fixRemainingtime counts minutes, so comparing the two needs a
	 * conversion; for example, "300" here matches 5 there.
	 */
	private String leftTime; // 距离开始还有多少秒
	private String seatNo; // 楼层+座位
	/**
	 * fixFlag and lockFlag are text codes, so test them with equals against "0" or "1". By the
	 * field comments, "0" in lockFlag means locked, which is the opposite of car_state in the
	 * membership model.
	 */
	private String fixFlag; // 是否绑定智能锁 0：否 1：是
	private String lockCode; // 智能锁编码
	private String lockMac; // 蓝牙mac地址
	private String parkName; // 停车场名称
	private String photoPath; // 图片键值
	/**
	 * The decoded Bitmap lives inside the object next to photoPath, so a list of reservations
	 * keeps every loaded image in memory for as long as the list is reachable.
	 */
	private Bitmap photoBit; // 停车场图片
	private int fixRemainingtime; // 预约剩余时间(单位：min)
	private String lockFlag; // 锁状态0锁；1解锁
	private String remark; // 备注(新车码与旧车码)
	private String fixLockcode;
	/**
	 * Stored as a float, unlike the text preAmt. A float holds values such as 2.5 exactly but not
	 * 0.1, so sums of rates can drift slightly.
	 */
	private float fixPreamt; //每小时预约费用

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPreNo() {
		return preNo;
	}

	public void setPreNo(String preNo) {
		this.preNo = preNo;
	}

	public String getCustId() {
		return custId;
	}

	public void setCustId(String custId) {
		this.custId = custId;
	}

	public String getParkCode() {
		return parkCode;
	}

	public void setParkCode(String parkCode) {
		this.parkCode = parkCode;
	}

	public String getLockType() {
		return lockType;
	}

	public void setLockType(String lockType) {
		this.lockType = lockType;
	}

	public String getSeatCode() {
		return seatCode;
	}

	public void setSeatCode(String seatCode) {
		this.seatCode = seatCode;
	}

	public String getPreTime() {
		return preTime;
	}

	public void setPreTime(String preTime) {
		this.preTime = preTime;
	}

	public String getPreTimeLong() {
		return preTimeLong;
	}

	public void setPreTimeLong(String preTimeLong) {
		this.preTimeLong = preTimeLong;
	}

	public String getPreAmt() {
		return preAmt;
	}

	public void setPreAmt(String preAmt) {
		this.preAmt = preAmt;
	}

	public String getSeatNo() {
		return seatNo;
	}

	public void setSeatNo(String seatNo) {
		this.seatNo = seatNo;
	}

	public String getLeftTime() {
		return leftTime;
	}

	public void setLeftTime(String leftTime) {
		this.leftTime = leftTime;
	}

	public String getFixFlag() {
		return fixFlag;
	}

	public void setFixFlag(String fixFlag) {
		this.fixFlag = fixFlag;
	}

	public String getLockCode() {
		return lockCode;
	}

	public void setLockCode(String lockCode) {
		this.lockCode = lockCode;
	}

	public String getLockMac() {
		return lockMac;
	}

	public void setLockMac(String lockMac) {
		this.lockMac = lockMac;
	}

	public String getParkName() {
		return parkName;
	}

	public void setParkName(String parkName) {
		this.parkName = parkName;
	}

	public String getPhotoPath() {
		return photoPath;
	}

	public void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
	}

	public Bitmap getPhotoBit() {
		return photoBit;
	}

	public void setPhotoBit(Bitmap photoBit) {
		this.photoBit = photoBit;
	}

	public String getFixLockcode() {
		return fixLockcode;
	}

	public void setFixLockcode(String fixLockcode) {
		this.fixLockcode = fixLockcode;
	}

	public float getFixPreamt() {
		return fixPreamt;
	}

	public void setFixPreamt(float fixPreamt) {
		this.fixPreamt = fixPreamt;
	}

	public int getFixRemainingtime() {
		return fixRemainingtime;
	}

	public void setFixRemainingtime(int fixRemainingtime) {
		this.fixRemainingtime = fixRemainingtime;
	}

	public String getLockFlag() {
		return lockFlag;
	}

	public void setLockFlag(String lockFlag) {
		this.lockFlag = lockFlag;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getCarId() {
		return carId;
	}

	public void setCarId(String carId) {
		this.carId = carId;
	}

	public double getParkLat() {
		return parkLat;
	}

	public void setParkLat(double parkLat) {
		this.parkLat = parkLat;
	}

	public double getParkLng() {
		return parkLng;
	}

	public void setParkLng(double parkLng) {
		this.parkLng = parkLng;
	}

}
