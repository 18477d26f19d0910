/*
 * String.valueOf turns a null message into the text "null", so android.util.Log never receives
 * null.
 */
package com.ice.debug;

import android.util.Log;

/**
 * 日志(消息可为null)
 */
public class ICELog {

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void w(String tag, String msg) {
		Log.w(tag, String.valueOf(msg));
	}
}
