/*
 * One off-peak package offer with id, title, subtitle and price kept as strings; all four are
 * set-only, and price is never parsed.
 */
package com.garrovio.MFPParking.model;

/**
 * 错峰套餐
 */
public class LoadShiftingModel {
	private String id;
	private String title;
	private String subtitle;
	private String price;

	public void setId(String id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
