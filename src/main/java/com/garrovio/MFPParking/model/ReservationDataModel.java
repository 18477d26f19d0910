/*
 * Pairs a list of reservation time options with a list of space records; the getters return the
 * stored lists themselves, and both stay null until set.
 */
package com.garrovio.MFPParking.model;

import java.util.List;

public class ReservationDataModel {
	private List<ReservationTimeModel> times;
	private List<ReservationSpacesModel> spacees;

	public List<ReservationTimeModel> getTimes() {
		return times;
	}

	public void setTimes(List<ReservationTimeModel> times) {
		this.times = times;
	}

	public List<ReservationSpacesModel> getSpacees() {
		return spacees;
	}

	public void setSpacees(List<ReservationSpacesModel> spacees) {
		this.spacees = spacees;
	}
}
