/*
 * Resets the process-wide login state, records the package version and starts shared libraries
 * before any screen runs. onCreate clears the static user, session, login flag and message count.
 * It reads versionName and versionCode from the package manager, then sets up the image loader
 * with an unlimited disk cache, starts speech with online synthesis and recognition, and obtains
 * the push singleton. The static getters return the version strings captured here, so they stay
 * empty until onCreate has run.
 */
package com.garrovio.MFPParking;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ice.ICEApplication;
import com.garrovio.MFPParking.libs.push.JPushFunction;
import com.garrovio.MFPParking.libs.tts.IflytekTTSFunction;
import com.garrovio.MFPParking.model.SlidingPictureModel;
import com.garrovio.MFPParking.model.UserModel;
import com.garrovio.MFPParking.tool.DiscCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

/**
 * 应用程序:全局登录状态及启动时的初始化(图片加载、语音、推送)
 */
public class MyApplication extends ICEApplication {

	// 讯飞语音应用ID(原值不在代码中)
	private static final String IFLYTEK_APP_ID = "00000000";

	// 当前登录用户,未登录为null
	public static UserModel user;
	// 服务器会话ID
	public static String sessionId;
	// 是否已登录
	public static boolean is_login;
	// 未读消息数量
	public static int messageNumber;

	// 首页轮播图
	private static List<SlidingPictureModel> slidingList;
	/**
	 * These stay empty until onCreate fills them, and they remain empty if the package lookup
	 * throws, because the catch block does nothing.
	 */
	private static String versionName = "";
	private static String versionCode = "";

	@Override
	public void onCreate() {
		super.onCreate();
		// 新进程尚未登录
		user = null;
		sessionId = null;
		is_login = false;
		messageNumber = 0;
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionName = info.versionName;
			// PackageInfo holds versionCode as an int, so it is turned into text here and
			// getTestVersion can return it the same way as the name.
			versionCode = String.valueOf(info.versionCode);
		} catch (PackageManager.NameNotFoundException e) {
		}
		// 图片加载
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
				.diskCache(new UnlimitedDiskCache(DiscCache.getCacheDirectory(this))).build());
		// 语音(在线合成、在线识别)
		IflytekTTSFunction.getInstance().Init(IFLYTEK_APP_ID, true, true);
		// 推送(注册推送广播的接收)
		JPushFunction.getInstance();
	}

	/**
	 * 版本名称
	 */
	public static String getVersionString() {
		return versionName;
	}

	/**
	 * 内部版本号
	 */
	public static String getTestVersion() {
		return versionCode;
	}

	public static void setSlidingList(List<SlidingPictureModel> list) {
		slidingList = list;
	}
}
