/*
 * Stand-in for AMap's navigation callbacks (AMap navigation SDK, not available here).
 */
package com.amap.api.navi;

public interface AMapNaviListener {

	void onCalculateRouteSuccess();

	void onStartNavi(int naviType);
}
