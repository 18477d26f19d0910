/*
 * Pairs a collect ID with one ParkModel, both set and read through plain accessors with no checks.
 */
package com.garrovio.MFPParking.model;

/**
 * 我的收藏返回数据中的子项
 * 
 */
public class CollectModel {
	private String collectId;
	private ParkModel park;

	public String getCollectId() {
		return collectId;
	}

	public void setCollectId(String collectId) {
		this.collectId = collectId;
	}

	public ParkModel getPark() {
		return park;
	}

	public void setPark(ParkModel park) {
		this.park = park;
	}

}
