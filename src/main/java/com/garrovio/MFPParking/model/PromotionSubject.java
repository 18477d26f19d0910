/*
 * Holds one promotional event for display: id, title, content, status code, cover and introduction
 * addresses, date, a photo path with an optional loaded bitmap, a free-time flag and a map
 * position. Each field is set and read through a plain accessor pair, with no checks and no field
 * derived from another.
 */
package com.garrovio.MFPParking.model;

import android.graphics.Bitmap;

/**
 * 促销活动信息模型
 * 
 */
public class PromotionSubject {

	private String ptId;          //活动标识
	private String ptTitle;    //活动名称
	private String ptContent;    //活动内容
	private String ptStatus;     //状态   1.活动开始未结束   2活动结束
	/**
	 * photoPath and photoBit are independent; setting the path does not load an image, so photoBit
	 * stays null until a caller sets it.
	 */
	private String photoPath;        //活动图片地址
	private String ptUrl;      //封面链接
	private String ptSpecial;   //活动介绍的地址
	private String date;                  //活动日期
	private Bitmap photoBit;             //活动图片
	private String ptIsfree;             // 可用免费时长(0表示不可以,1表示可以)
	/**
	 * ptLat and ptLng default to 0.0 when never set, which is a real map point, so an unset
	 * position cannot be told apart from one set to 0.0, 0.0.
	 */
	private double ptLat;               //纬度
	private double ptLng;               //经度
	
	public String getPtId() {
		return ptId;
	}
	public void setPtId(String ptId) {
		this.ptId = ptId;
	}
	public String getPtTitle() {
		return ptTitle;
	}
	public void setPtTitle(String ptTitle) {
		this.ptTitle = ptTitle;
	}
	public String getPtContent() {
		return ptContent;
	}
	public void setPtContent(String ptContent) {
		this.ptContent = ptContent;
	}
	public String getPtStatus() {
		return ptStatus;
	}
	public void setPtStatus(String ptStatus) {
		this.ptStatus = ptStatus;
	}
	public String getPhotoPath() {
		return photoPath;
	}
	public void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
	}
	
	public String getPtUrl() {
		return ptUrl;
	}
	public void setPtUrl(String ptUrl) {
		this.ptUrl = ptUrl;
	}
	
	public String getPtSpecial() {
		return ptSpecial;
	}
	public void setPtSpecial(String ptSpecial) {
		this.ptSpecial = ptSpecial;
	}
	
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	
	public Bitmap getPhotoBit() {
		return photoBit;
	}
	public void setPhotoBit(Bitmap photoBit) {
		this.photoBit = photoBit;
	}
	public String getPtIsfree() {
		return ptIsfree;
	}
	public void setPtIsfree(String ptIsfree) {
		this.ptIsfree = ptIsfree;
	}
	public double getPtLat() {
		return ptLat;
	}
	public void setPtLat(double lat) {
		this.ptLat = lat;
	}
	public double getPtLng() {
		return ptLng;
	}
	public void setPtLng(double lng) {
		this.ptLng = lng;
	}
	
	
	
	
}
