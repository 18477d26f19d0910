/*
 * Scales a bitmap to an exact width and height with filtering, ignoring the original aspect ratio.
 */
package com.garrovio.MFPParking.tool;

import android.graphics.Bitmap;

/**
 * 图片处理
 */
public class BitmapHelper {

	/**
	 * 把图片缩放到指定宽高(如60x60的头像)
	 */
	public static Bitmap compressBitmap(Bitmap bitmap, int width, int height) {
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}
}
