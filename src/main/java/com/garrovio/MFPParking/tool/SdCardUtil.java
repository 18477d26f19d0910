/*
 * Manages avatar JPEG files in a "head" folder. The camera writes to the temp_ file from
 * getHeadImageUri, saveCachePhoto writes any named file, and loadLocalPhoto reads the confirmed
 * file and posts it to a Handler. updateChache promotes every temp_ file and clearChache discards
 * them. All paths come from getHeadDir, which uses the application Context from
 * MyApplication.getContext. A temp file left by an edit that neither promotes nor clears stays and
 * is promoted by the next updateChache.
 */
package com.garrovio.MFPParking.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.garrovio.MFPParking.MyApplication;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 头像存储:确认的头像存为"会员ID.jpg",编辑中的头像存为"temp_会员ID.jpg"
 */
public class SdCardUtil {

	private static final String TEMP = "temp_";
	// 头像显示消息
	private static final int MSG_PHOTO = 40;

	/**
	 * 是否有SD卡
	 */
	public static boolean hasSdcard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * 头像目录(应用的外部文件目录,没有时用内部目录)
	 */
	private static File getHeadDir() {
		Context context = MyApplication.getContext();
		// getExternalFilesDir returns null when shared storage is unavailable, so the internal
		// files folder is used instead. mkdirs runs on each call, so the folder exists before any
		// read or write.
		File dir = context.getExternalFilesDir("head");
		if (dir == null)
			dir = new File(context.getFilesDir(), "head");
		dir.mkdirs();
		return dir;
	}

	/**
	 * 头像文件
	 */
	public static File getHeadImageFile(String name) {
		return new File(getHeadDir(), name + ".jpg");
	}

	/**
	 * 拍照输出地址(编辑中的头像)
	 */
	public static Uri getHeadImageUri(String memberId) {
		return Uri.fromFile(getHeadImageFile(TEMP + memberId));
	}

	/**
	 * 保存头像
	 */
	public static void saveCachePhoto(Bitmap bitmap, String name) {
		try {
			FileOutputStream out = new FileOutputStream(getHeadImageFile(name));
			// Quality 100 keeps the most detail at the largest file size. Any error is only
			// printed, so the caller gets no signal that the save failed.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 读取会员的本地头像,以消息40(obj为Bitmap,没有时为null)发给handler
	 *
	 * @param round 是否切成圆形
	 */
	public static void loadLocalPhoto(String memberId, Handler handler, boolean round) {
		Bitmap bitmap = null;
		File file = getHeadImageFile(memberId);
		// Reads the confirmed name, not the temp_ one, so an unsubmitted edit is not shown.
		if (file.exists()) {
			bitmap = BitmapFactory.decodeFile(file.getPath());
			if (bitmap != null && round)
				bitmap = toRoundCorner(bitmap);
		}
		// Posted even when nothing was loaded, so the handler must accept a null obj.
		Message msg = handler.obtainMessage(MSG_PHOTO, bitmap);
		handler.sendMessage(msg);
	}

	/**
	 * 修改提交成功:编辑中的头像成为确认的头像
	 */
	public static void updateChache() {
		for (File f : getHeadDir().listFiles()) {
			if (f.getName().startsWith(TEMP)) {
				// Strips the prefix: temp_42.jpg becomes 42.jpg in the same folder.
				File head = new File(f.getParentFile(), f.getName().substring(TEMP.length()));
				// The old confirmed file is deleted first because File.renameTo may fail when the
				// target already exists.
				head.delete();
				f.renameTo(head);
			}
		}
	}

	/**
	 * 删除编辑中(未提交)的头像
	 */
	public static void clearChache() {
		for (File f : getHeadDir().listFiles()) {
			if (f.getName().startsWith(TEMP))
				f.delete();
		}
	}

	/**
	 * 切成圆形(以短边为直径)
	 */
	public static Bitmap toRoundCorner(Bitmap bitmap) {
		if (bitmap == null)
			return null;
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Rect rect = new Rect(0, 0, width, height);
		// For a square the result is a circle. For 100x60 the radius is 30, giving a shape with
		// semicircular ends.
		float radius = Math.min(width, height) / 2f;
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
		// SRC_IN keeps the photo only where the shape drawn above is opaque; everything else stays
		// transparent from drawARGB.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}
}
