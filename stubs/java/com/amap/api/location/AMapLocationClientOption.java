/*
 * Stand-in for AMap's location options (AMap location SDK, not available here):
 * one fix, or fixes until stopped (the client reports when the device moves, so the interval is not kept).
 */
package com.amap.api.location;

public class AMapLocationClientOption {

	boolean onceLocation;

	public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
		this.onceLocation = onceLocation;
		return this;
	}

	public AMapLocationClientOption setInterval(long interval) {
		return this;
	}
}
