/*
 * Builds Universal-Image-Loader display options for network images. It returns the Builder, not
 * built options, so callers can add settings before calling build().
 */
package com.garrovio.MFPParking.tool;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 图片加载(Universal-Image-Loader)显示配置
 */
public class DisplayImageOption {

	/**
	 * 网络图片:加载中、地址为空、加载失败时都显示resId,内存与磁盘缓存
	 */
	public static DisplayImageOptions.Builder getHttpBuilder(int resId) {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(resId)
				.showImageForEmptyUri(resId)
				.showImageOnFail(resId)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565);
	}
}
