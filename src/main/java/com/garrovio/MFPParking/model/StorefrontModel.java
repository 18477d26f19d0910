/*
 * A merchant storefront entry with title, content, score, photo path, in-memory Bitmap, link and
 * position. Some fields, such as psId, content, psPtid and psAddtime, are set-only. The photo is
 * held in two forms that this class never syncs.
 */
package com.garrovio.MFPParking.model;

import android.graphics.Bitmap;

/**
 * 商户门店
 */
public class StorefrontModel {
	private String psId;
	private String psTitle;
	private String content;
	/**
	 * An int with no range check; an unset score reads 0.
	 */
	private int score;
	private String photoPath;
	/**
	 * Held alongside photoPath; nothing here loads it from the path, so the two can disagree until
	 * the caller sets both, and the Bitmap stays in memory while this object is referenced.
	 */
	private Bitmap photoBit;
	private String psPtid;
	private String psUrl;
	private String psAddtime;
	/**
	 * Unset coordinates read 0.0; no range check is applied.
	 */
	private double lat;
	private double lng;

	public void setPsId(String psId) {
		this.psId = psId;
	}

	public String getPsTitle() {
		return psTitle;
	}

	public void setPsTitle(String psTitle) {
		this.psTitle = psTitle;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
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

	public void setPsPtid(String psPtid) {
		this.psPtid = psPtid;
	}

	public String getPsUrl() {
		return psUrl;
	}

	public void setPsUrl(String psUrl) {
		this.psUrl = psUrl;
	}

	public void setPsAddtime(String psAddtime) {
		this.psAddtime = psAddtime;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLng() {
		return lng;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}
}
