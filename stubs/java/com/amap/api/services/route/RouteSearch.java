/*
 * Stand-in for AMap's route search (AMap search SDK: its server and road network can't be had here).
 * It answers one route of one step, straight from the start to the end, on the main thread.
 */
package com.amap.api.services.route;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.LocalPlaces;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Answers every drive or walk query with one path of one step, whose points are just start and
 * end, through LocalPlaces.answer.
 */
public class RouteSearch {

	public static final int DrivingDefault = 0;
	public static final int WalkDefault = 0;

	public interface OnRouteSearchListener {
		void onDriveRouteSearched(DriveRouteResult result, int rCode);

		void onWalkRouteSearched(WalkRouteResult result, int rCode);
	}

	public static class FromAndTo {
		final LatLonPoint from;
		final LatLonPoint to;

		public FromAndTo(LatLonPoint from, LatLonPoint to) {
			this.from = from;
			this.to = to;
		}
	}

	public static class DriveRouteQuery {
		final FromAndTo fromAndTo;

		/**
		 * Unlike AMap, which honours mode, passedByPoints and the avoided areas and road, this
		 * stub keeps only fromAndTo.
		 */
		public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
				List<List<LatLonPoint>> avoidpolygons, String avoidRoad) {
			this.fromAndTo = fromAndTo;
		}
	}

	public static class WalkRouteQuery {
		final FromAndTo fromAndTo;

		public WalkRouteQuery(FromAndTo fromAndTo, int mode) {
			this.fromAndTo = fromAndTo;
		}
	}

	private OnRouteSearchListener listener;

	public RouteSearch(Context context) {
	}

	public void setRouteSearchListener(OnRouteSearchListener listener) {
		this.listener = listener;
	}

	public void calculateDriveRouteAsyn(DriveRouteQuery query) {
		DriveStep step = new DriveStep(line(query.fromAndTo));
		final DriveRouteResult result = new DriveRouteResult(Collections.singletonList(new DrivePath(Collections.singletonList(step))));
		LocalPlaces.answer(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onDriveRouteSearched(result, LocalPlaces.SUCCESS);
				}
			}
		});
	}

	public void calculateWalkRouteAsyn(WalkRouteQuery query) {
		WalkStep step = new WalkStep(line(query.fromAndTo));
		final WalkRouteResult result = new WalkRouteResult(Collections.singletonList(new WalkPath(Collections.singletonList(step))));
		LocalPlaces.answer(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onWalkRouteSearched(result, LocalPlaces.SUCCESS);
				}
			}
		});
	}

	private static List<LatLonPoint> line(FromAndTo fromAndTo) {
		return Arrays.asList(fromAndTo.from, fromAndTo.to);
	}
}
