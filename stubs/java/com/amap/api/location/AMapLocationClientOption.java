/*
 * Stand-in for AMap's location options (AMap location SDK, not available here):
 * one fix, or fixes every interval ms.
 */
package com.amap.api.location;

public class AMapLocationClientOption {

	boolean onceLocation;
	long interval = 2000;

	public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
		this.onceLocation = onceLocation;
		return this;
	}

	public AMapLocationClientOption setInterval(long interval) {
		this.interval = interval;
		return this;
	}
}
