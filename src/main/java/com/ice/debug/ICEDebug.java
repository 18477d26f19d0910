/*
 * Caches whether the application is debuggable; isDebug returns false until checkStatusAndCreat
 * has run with some activity.
 */
package com.ice.debug;

import android.app.Activity;
import android.content.pm.ApplicationInfo;

/**
 * 调试模块
 */
public class ICEDebug {

	private static boolean debug = false;

	/**
	 * 初始化调试模块(取应用是否可调试),并检测是否报错
	 *
	 * @return 界面可以正常运行时为true
	 */
	public static boolean checkStatusAndCreat(Activity activity) {
		debug = (activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
		return true;
	}

	/**
	 * 是否是调试版本
	 */
	public static boolean isDebug() {
		return debug;
	}
}
