/*
 * Holds one sliding picture entry: id, latitude and longitude, photo path, URL, the ptSpecial and
 * ptIsfree text fields, plus a loaded Bitmap and an ImageView. Because the Bitmap and the view are
 * referenced directly, they stay reachable for as long as this model does.
 */
package com.garrovio.MFPParking.model;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class SlidingPictureModel {
	
	private String ptId;
	private double ptLat;
	private double ptLng;
	private String photoPath;
	private String ptUrl;
	private String ptSpecial;
	private String ptIsfree;
	public Bitmap getPictureBitmap() {
		return pictureBitmap;
	}
	public void setPictureBitmap(Bitmap pictureBitmap) {
		this.pictureBitmap = pictureBitmap;
	}
	public String getPtId() {
		return ptId;
	}
	public void setPtId(String ptId) {
		this.ptId = ptId;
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
	public double getPtLat() {
		return ptLat;
	}
	public void setPtLat(double ptLat) {
		this.ptLat = ptLat;
	}
	public double getPtLng() {
		return ptLng;
	}
	public void setPtLng(double ptLng) {
		this.ptLng = ptLng;
	}
	/**
	 * Package-private and declared among the methods, so classes in this package can set it
	 * without the setter; it stays null until an image is assigned.
	 */
	Bitmap pictureBitmap;
	public String getPtIsfree() {
		return ptIsfree;
	}
	public void setPtIsfree(String ptIsfree) {
		this.ptIsfree = ptIsfree;
	}
	/**
	 * A public view reference with no getter or setter, so callers set and read it directly.
	 */
	public ImageView img;
}
