/*
 * Empties the app's internal cache directory and, when shared storage is mounted, the external
 * one. It also measures folder sizes and formats them for display.
 */
package com.garrovio.MFPParking.tool;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存清理
 */
public class DataCleanMamager {

	/**
	 * 清除内部缓存(/data/data/包名/cache)
	 */
	public static void cleanInternalCache(Context context) {
		deleteFilesByDirectory(context.getCacheDir());
	}

	/**
	 * 清除外部缓存(/mnt/sdcard/Android/data/包名/cache)
	 */
	public static void cleanExternalCache(Context context) {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			deleteFilesByDirectory(context.getExternalCacheDir());
		}
	}

	/**
	 * 目录大小(字节)
	 */
	public static long getFolderSize(File file) {
		long size = 0;
		File[] files = file.listFiles();
		if (files != null) {
			for (File f : files) {
				// Recurses into subfolders. listFiles gives null for a plain file or an unreadable
				// folder, which then counts as 0.
				size += f.isDirectory() ? getFolderSize(f) : f.length();
			}
		}
		return size;
	}

	/**
	 * 格式化大小,如"0KB"、"1.25MB"
	 */
	public static String getFormatSize(double size) {
		String[] units = { "KB", "MB", "GB" };
		// Example: 1310720 bytes is 1280 KB, which is at least 1024, so one more division gives
		// 1.25 and "1.25MB". 512 bytes gives "0.50KB". The loop stops at GB, so larger values show
		// as more than 1024 GB.
		double value = size / 1024;
		int unit = 0;
		while (value >= 1024 && unit < units.length - 1) {
			value /= 1024;
			unit++;
		}
		// Only exactly 0 bytes gets the short form without decimals.
		if (value == 0)
			return "0KB";
		return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
	}

	// 删除目录下的所有内容(目录本身保留)
	private static void deleteFilesByDirectory(File directory) {
		if (directory == null)
			return;
		File[] files = directory.listFiles();
		if (files == null)
			return;
		for (File f : files) {
			// Children are emptied first because File.delete fails on a directory that still has
			// contents.
			if (f.isDirectory())
				deleteFilesByDirectory(f);
			f.delete();
		}
	}
}
