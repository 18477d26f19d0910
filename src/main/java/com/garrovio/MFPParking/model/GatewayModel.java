/*
 * Parking-lot entrance or exit: a name, an int gate_type and a double latitude and longitude, all
 * readable and writable. No range is checked, and unset coordinates read as 0.0.
 */
package com.garrovio.MFPParking.model;

/**
 * 停车场出入口
 */
public class GatewayModel {
	private String name;
	private int gate_type;
	private double lat;
	private double lng;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getGate_type() {
		return gate_type;
	}

	public void setGate_type(int gate_type) {
		this.gate_type = gate_type;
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
