/*
 * Static helpers that read device state through the context held by ICEApplication, so they work
 * only after it has been created. getImei and getLocalIpAddress absorb failures into fallbacks
 * instead of throwing. The screen-size helper orders width and height by the requested
 * orientation, not by the current rotation.
 */
package com.ice.util;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.ice.ICEApplication;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * 系统信息
 */
public class ICESystem {

	/**
	 * 当前网络类型(ConnectivityManager.TYPE_*),无网络时为-1
	 */
	public static int getNetworkState() {
		ConnectivityManager cm = (ConnectivityManager) ICEApplication.getContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// A network that is still connecting counts as no network.
		if (info == null || !info.isConnected())
			return -1;
		return info.getType();
	}

	/**
	 * 设备号(IMEI);系统不再开放时用ANDROID_ID
	 */
	public static String getImei() {
		Context context = ICEApplication.getContext();
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// getDeviceId may throw SecurityException without phone permission or return null;
			// both cases fall through to ANDROID_ID.
			String imei = tm.getDeviceId();
			if (imei != null)
				return imei;
		} catch (Exception e) {
		}
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * 本机IPv4地址,取不到时为null
	 */
	public static String getLocalIpAddress() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
				for (Enumeration<InetAddress> addrs = en.nextElement().getInetAddresses(); addrs.hasMoreElements();) {
					InetAddress addr = addrs.nextElement();
					// The first match in enumeration order wins, whichever interface it belongs
					// to.
					if (!addr.isLoopbackAddress() && addr instanceof Inet4Address)
						return addr.getHostAddress();
				}
			}
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * dp转px
	 */
	public static int onLengthDpToPx(Context context, float dp) {
		// Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 1.5 gives 4.5 +
		// 0.5 = 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * 屏幕尺寸(px),按方向给出:Configuration.ORIENTATION_PORTRAIT(1)时x为短边,否则x为长边
	 */
	public static Point getScreenOrientation(int orientation) {
		DisplayMetrics dm = ICEApplication.getContext().getResources().getDisplayMetrics();
		// Using min and max makes the result independent of rotation: metrics of 1080x1920 or
		// 1920x1080 both give (1080, 1920) for portrait.
		int small = Math.min(dm.widthPixels, dm.heightPixels);
		int large = Math.max(dm.widthPixels, dm.heightPixels);
		if (orientation == Configuration.ORIENTATION_PORTRAIT)
			return new Point(small, large);
		return new Point(large, small);
	}
}
