/*
 * Holds one parking lot's data as a plain mutable bean: location, capacity and free spaces, fees,
 * booking figures, lock counts, photos, reviews, gateways and staggered-time settings. Each getter
 * and setter pair only returns or stores its own field, with no checks or conversion, and no field
 * is computed from another. A caller fills whichever fields it has, and the rest read as Java
 * defaults (null, 0 or 0.0). The class implements Parcelable so it can be handed to Android's
 * Parcel API, and toString prints every field for logging.
 */
package com.garrovio.MFPParking.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 停车地点信息模型
 */
public class ParkModel implements Parcelable{

	private String parkId;				//id
	private String parkName;			//名称
	/**
	 * Latitude and longitude are separate doubles that both start at 0.0, so an unset location
	 * reads as a real map point and cannot be told apart from one set to 0.0, 0.0.
	 */
	private double	parkLat;                //纬度
    private double	parkLng;              //经度
	/**
	 * No setter checks that seatIdle stays between 0 and parkCapacity; a lot given capacity 50 can
	 * still be given 60 idle spaces, and readers get both values exactly as set.
	 */
	private int parkCapacity;			// 停车总位
	private int seatIdle;			    // 空闲车位数
	private String parkType;            //停车场类型
    private String parkSubtype;         //停车场子类型
    private String parkStatus;          //停车场状态
    private String parkFeelevel;        //收费级别
    private int parkScore;              //停车场分数
    private int parkFreetime;           //免费时间
    private String parkAppointflag;     //允许预约
    /**
     * countLock and parkLocknum are set on their own, and nothing in this class keeps them equal
     * or compares them.
     */
    private int countLock;              //锁个数
    private int parkLocknum;            //锁数量
    /**
     * appointPrice is a float while parkMinAppointPrice further down is text, so this class
     * neither compares the two nor keeps them in step.
     */
    private float appointPrice;         //预约价格
    /**
     * photoPath and photoBit are independent: setting a path does not load a bitmap, and a bitmap
     * passed to the setter is kept by reference for as long as this object lives.
     */
    private String photoPath;            //停车地址图片
    private Bitmap photoBit;             //停车地址图片
    private String isParkCard;           //是否停车卡
    private String parkFeedesc;          //收费描述
    private String parkAddress;          //停车场地址
    private String parkRemark;            //停车场备注
    private String collectFlag;              //是否收藏  Y/N
    /**
     * totalParkRemark is stored apart from remarks, so it can differ from remarks.size(), for
     * example 120 reviewers with only 3 remarks loaded into the list.
     */
    private int totalParkRemark;         //停车场评论的人数
    private List<RemarkModel>  remarks;         //停车场多条评论
    private List<String>   photos;
    private String  islockfix;
    private String  custId;
    private String  parkCode;
    /**
     * These three figures are kept as text, so a caller doing arithmetic must parse them and deal
     * with null or non-numeric values itself.
     */
    private String  parkMinAppointPrice;
    private String  parkAppointNumber;
    private String  parkTotalAppointNumber;
    private String parkNickName;    //第一个字  可能是  "快" "标" "自"
    private int parkNickNameImage;  //第一个字的背景图片
    private String status;  //0: 离线, 1:有网关连接, -1:非法

    /**
     * park_price and month_value are floats, so money values such as 0.1 are held only
     * approximately, and small rounding differences can show after arithmetic.
     */
    private float park_price;
    private float month_value;
    /**
     * stagger_useable_num is not checked against stagger_num, and the start and end times are free
     * text with no check that the start comes before the end.
     */
    private int stagger_num;
    private int stagger_useable_num;
    private String stagger_start_time;
    private String stagger_end_time;
    private int stagger_feesrote;

    private List<GatewayModel> gateways;

    /**
     * is_stagger is a string flag rather than a boolean, so callers compare its text, and it reads
     * as null until set.
     */
    private String is_stagger;

	public String getStagger_start_time() {
		return stagger_start_time;
	}

	public void setStagger_start_time(String stagger_start_time) {
		this.stagger_start_time = stagger_start_time;
	}

	public String getStagger_end_time() {
		return stagger_end_time;
	}

	public void setStagger_end_time(String stagger_end_time) {
		this.stagger_end_time = stagger_end_time;
	}

	public int getStagger_feesrote() {
		return stagger_feesrote;
	}

	public void setStagger_feesrote(int stagger_feesrote) {
		this.stagger_feesrote = stagger_feesrote;
	}

	public int getStagger_num() {
		return stagger_num;
	}

	public void setStagger_num(int stagger_num) {
		this.stagger_num = stagger_num;
	}

	public int getStagger_useable_num() {
		return stagger_useable_num;
	}

	public void setStagger_useable_num(int stagger_useable_num) {
		this.stagger_useable_num = stagger_useable_num;
	}

	public String getParkId() {
		return parkId;
	}

	public void setParkId(String parkId) {
		this.parkId = parkId;
	}

	public String getParkName() {
		return parkName;
	}

	public void setParkName(String parkName) {
		this.parkName = parkName;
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

	public int getParkCapacity() {
		return parkCapacity;
	}

	public void setParkCapacity(int parkCapacity) {
		this.parkCapacity = parkCapacity;
	}

	public int getSeatIdle() {
		return seatIdle;
	}

	public void setSeatIdle(int seatIdle) {
		this.seatIdle = seatIdle;
	}

	public String getParkType() {
		return parkType;
	}

	public void setParkType(String parkType) {
		this.parkType = parkType;
	}

	public String getParkSubtype() {
		return parkSubtype;
	}

	public void setParkSubtype(String parkSubtype) {
		this.parkSubtype = parkSubtype;
	}

	public String getParkStatus() {
		return parkStatus;
	}

	public void setParkStatus(String parkStatus) {
		this.parkStatus = parkStatus;
	}

	public String getParkFeelevel() {
		return parkFeelevel;
	}

	public void setParkFeelevel(String parkFeelevel) {
		this.parkFeelevel = parkFeelevel;
	}

	public int getParkScore() {
		return parkScore;
	}

	public void setParkScore(int parkScore) {
		this.parkScore = parkScore;
	}

	public int getParkFreetime() {
		return parkFreetime;
	}

	public void setParkFreetime(int parkFreetime) {
		this.parkFreetime = parkFreetime;
	}

	public String getParkAppointflag() {
		return parkAppointflag;
	}

	public void setParkAppointflag(String parkAppointflag) {
		this.parkAppointflag = parkAppointflag;
	}

	public int getCountLock() {
		return countLock;
	}

	public void setCountLock(int countLock) {
		this.countLock = countLock;
	}

	public int getParkLocknum() {
		return parkLocknum;
	}

	public void setParkLocknum(int parkLocknum) {
		this.parkLocknum = parkLocknum;
	}

	public float getAppointPrice() {
		return appointPrice;
	}

	public void setAppointPrice(float appointPrice) {
		this.appointPrice = appointPrice;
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

	public String getIsParkCard() {
		return isParkCard;
	}

	public void setIsParkCard(String isParkCard) {
		this.isParkCard = isParkCard;
	}

	public String getParkFeedesc() {
		return parkFeedesc;
	}

	public void setParkFeedesc(String parkFeedesc) {
		this.parkFeedesc = parkFeedesc;
	}

	

	public String getParkAddress() {
		return parkAddress;
	}

	public void setParkAddress(String parkAddress) {
		this.parkAddress = parkAddress;
	}

	public String getParkRemark() {
		return parkRemark;
	}

	public void setParkRemark(String parkRemark) {
		this.parkRemark = parkRemark;
	}

	
	public String getCollectFlag() {
		return collectFlag;
	}

	public void setCollectFlag(String collectFlag) {
		this.collectFlag = collectFlag;
	}

	public int getTotalParkRemark() {
		return totalParkRemark;
	}

	public void setTotalParkRemark(int totalParkRemark) {
		this.totalParkRemark = totalParkRemark;
	}

	public List<RemarkModel> getRemarks() {
		return remarks;
	}

	/**
	 * Stores the caller's list itself, not a copy, so later changes to that list show through
	 * getRemarks; null is accepted and handed back as is.
	 */
	public void setRemarks(List<RemarkModel> remarks) {
		this.remarks = remarks;
	}

	public List<String> getPhotos() {
		return photos;
	}

	/**
	 * Like setRemarks, keeps the list reference exactly as given.
	 */
	public void setPhotos(List<String> photos) {
		this.photos = photos;
	}

	public String getIslockfix() {
		return islockfix;
	}

	public void setIslockfix(String islockfix) {
		this.islockfix = islockfix;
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

	public String getParkMinAppointPrice() {
		return parkMinAppointPrice;
	}

	public void setParkMinAppointPrice(String parkMinAppointPrice) {
		this.parkMinAppointPrice = parkMinAppointPrice;
	}

	public String getParkAppointNumber() {
		return parkAppointNumber;
	}

	public void setParkAppointNumber(String parkAppointNumber) {
		this.parkAppointNumber = parkAppointNumber;
	}

	public String getParkTotalAppointNumber() {
		return parkTotalAppointNumber;
	}

	public void setParkTotalAppointNumber(String parkTotalAppointNumber) {
		this.parkTotalAppointNumber = parkTotalAppointNumber;
	}

	/**
	 * 设置parkNickName
	 * @param parknickName
	 */
	public void setParkNickName(String parknickName){
		parkNickName = parknickName;
	}
	
	/**
	 * 返回parkNickName
	 */
	public String getParkNickName(){
		return parkNickName;
	}
	
	/**
	 * 设置图片资源
	 * @param imageId
	 */
	public void setParkNickNameImage(int imageId){
		// Stores the id as given; if this is never called, getParkNickNameImage returns the int
		// default 0.
		parkNickNameImage = imageId;
	}
	
	/**
	 * 返回图片资源
	 */
	public int getParkNickNameImage(){
		return parkNickNameImage;
	}

	/**
	 * Returning 0 tells the Parcelable machinery that the written content holds no special objects
	 * such as file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel des, int flags) {
		
		des.writeString(parkFeedesc);
		
	}


	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<GatewayModel> getGateways() {
		return gateways;
	}

	public void setGateways(List<GatewayModel> gateways) {
		this.gateways = gateways;
	}

	public String getIs_stagger() {
		return is_stagger;
	}

	public void setIs_stagger(String is_stagger) {
		this.is_stagger = is_stagger;
	}

	public float getPark_price() {
		return park_price;
	}

	public void setPark_price(float park_price) {
		this.park_price = park_price;
	}

	public float getMonth_value() {
		return month_value;
	}

	public void setMonth_value(float month_value) {
		this.month_value = month_value;
	}

	/**
	 * Concatenates every field in declaration order; null fields print as "null", and remarks,
	 * photos and gateways print through their list's toString, which calls each element's own
	 * toString.
	 */
	@Override
	public String toString() {
		return "ParkModel [parkId=" + parkId + ", parkName=" + parkName
				+ ", parkLat=" + parkLat + ", parkLng=" + parkLng
				+ ", parkCapacity=" + parkCapacity + ", seatIdle=" + seatIdle
				+ ", parkType=" + parkType + ", parkSubtype=" + parkSubtype
				+ ", parkStatus=" + parkStatus + ", parkFeelevel="
				+ parkFeelevel + ", parkScore=" + parkScore
				+ ", parkFreetime=" + parkFreetime + ", parkAppointflag="
				+ parkAppointflag + ", countLock=" + countLock
				+ ", parkLocknum=" + parkLocknum + ", appointPrice="
				+ appointPrice + ", photoPath=" + photoPath + ", photoBit="
				+ photoBit + ", isParkCard=" + isParkCard + ", parkFeedesc="
				+ parkFeedesc + ", parkAddress=" + parkAddress
				+ ", parkRemark=" + parkRemark + ", collectFlag="
				+ collectFlag + ", totalParkRemark=" + totalParkRemark
				+ ", remarks=" + remarks + ", photos=" + photos
				+ ", islockfix=" + islockfix + ", custId=" + custId
				+ ", parkCode=" + parkCode + ", parkMinAppointPrice="
				+ parkMinAppointPrice + ", parkAppointNumber="
				+ parkAppointNumber + ", parkTotalAppointNumber="
				+ parkTotalAppointNumber + ", parkNickName=" + parkNickName
				+ ", parkNickNameImage=" + parkNickNameImage + ", status="
				+ status + ", park_price=" + park_price + ", month_value="
				+ month_value + ", stagger_num=" + stagger_num
				+ ", stagger_useable_num=" + stagger_useable_num
				+ ", stagger_start_time=" + stagger_start_time
				+ ", stagger_end_time=" + stagger_end_time
				+ ", stagger_feesrote=" + stagger_feesrote + ", gateways="
				+ gateways + ", is_stagger=" + is_stagger + "]";
	}


}
