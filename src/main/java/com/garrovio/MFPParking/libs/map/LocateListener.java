/*
 * The callback through which LocationFunction delivers each location fix that passes its
 * minimum-distance filter.
 */
package com.garrovio.MFPParking.libs.map;

import com.amap.api.location.AMapLocation;

/***********************************************************************************************
 * 定位结果监听（LocationFunction.startLocation），在主线程回调
 * *********************************************************************************************/
public interface LocateListener {

	public void LocationChanged(AMapLocation location);
}
