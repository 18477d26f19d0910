/*
 * Describes one car park as public fields with only the default constructor: location, capacity
 * and free seats, type and status, pricing, score, booking support, lock counts and its picture.
 * The object fields start as null and the numbers as 0.
 */
package com.garrovio.MFPParking.model;

import android.graphics.Bitmap;

public class Park {
	// 停车场编号
	public String parkId;
	// 停车场名称
	public String parkName;
	// 停车场纬度
	public double parkLat;
	// 停车场经度
	public double parkLng;
	// 停车场容量
	public int parkCapacity;
	// 空车位数量
	public int seatIdle;
	// 停车场类型
	public String parkType;
	// 停车场子类型
	public String parkSubtype;
	// 停车场状态
	public String parkStatus;
	// 停车场收费标准
	public String parkFeelevel;
	// 停车场用户评分
	public int parkScore;
	// 停车场免费时间
	public int parkFreetime;
	// 停车场是否支持预约
	public String parkAppointflag;
	// 智能锁数量
	public int countLock;
	// 锁上空闲数量
	public int parkLocknum;
	// 底价(一小时预约)
	public float appointPrice;
	// 停车场效果图
	public String photoPath;
	// 停车场图片
	public Bitmap photoBit;

	@Override
	public String toString() {
		return "Park [parkId=" + parkId + ", parkName=" + parkName
				+ ", parkLat=" + parkLat + ", parkLng=" + parkLng
				+ ", parkCapacity=" + parkCapacity + ", seatIdle=" + seatIdle
				+ ", parkType=" + parkType + ", parkSubtype=" + parkSubtype
				+ ", parkStatus=" + parkStatus + ", parkFeelevel="
				+ parkFeelevel + ", parkScore=" + parkScore
				+ ", parkFreetime=" + parkFreetime + ", parkAppointflag="
				+ parkAppointflag + ", countLock=" + countLock
				+ ", parkLocknum=" + parkLocknum + ", appointPrice="
				+ appointPrice + ", photoPath=" + photoPath + ", photoBit="
				+ photoBit + "]";
	}

}
