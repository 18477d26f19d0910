/*
 * Carries the parks found by a voice or text search, together with a latitude and longitude, as
 * one object handed between components. The fields are set one by one and start as null and 0.0.
 */
package com.garrovio.MFPParking.model;

import java.util.List;

/**
 * 语音/文字找车位结果(EventBus事件)
 */
public class VoiceSearchResultModel {
	private List<ParkModel> parks;
	private double latitude;
	private double longitude;

	public List<ParkModel> getParks() {
		return parks;
	}

	public void setParks(List<ParkModel> parks) {
		this.parks = parks;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
}
