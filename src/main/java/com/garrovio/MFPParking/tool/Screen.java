/*
 * Reads the display width, height and status bar height in pixels from the given Context's
 * resources. The values are looked up again on each call rather than cached.
 */
package com.garrovio.MFPParking.tool;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸(px)
 */
public class Screen {

	private Context context;

	public Screen(Context context) {
		this.context = context;
	}

	public int getWidth() {
		return getMetrics().widthPixels;
	}

	public int getHeight() {
		return getMetrics().heightPixels;
	}

	/**
	 * 状态栏高度
	 */
	public int getStatusBarHeight() {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		// getIdentifier returns 0 when no such dimension exists, and the height is then reported
		// as 0.
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}

	private DisplayMetrics getMetrics() {
		return context.getResources().getDisplayMetrics();
	}
}
