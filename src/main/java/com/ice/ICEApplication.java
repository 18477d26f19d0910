/*
 * Holds process-wide state: the application context, a static list of running activities, and an
 * ICECrashHandler installed as the default uncaught-exception handler at startup. exit closes
 * every listed activity through ICEActivityManage, so each activity in the list must implement
 * that interface.
 */
package com.ice;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ice.app.ICEActivityManage;
import com.ice.debug.ICECrashHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * ICE应用基类
 */
public class ICEApplication extends Application {

	// 全局内存上下文
	private static Context context;
	// 运行中的界面集合(下标即界面索引)
	private static List<Activity> listActivitys = new ArrayList<Activity>();
	// 全局异常捕获
	public static ICECrashHandler crashHandler;

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
		// 新进程尚无界面
		listActivitys.clear();
		crashHandler = new ICECrashHandler();
		// The handler is built before it is installed, because its constructor captures the
		// current default handler so it can forward to it.
		Thread.setDefaultUncaughtExceptionHandler(crashHandler);
	}

	/**
	 * 获取全局内存上下文
	 */
	public static Context getContext() {
		return context;
	}

	/**
	 * 获取运行中的界面集合
	 */
	public static List<Activity> getListActivitys() {
		return listActivitys;
	}

	/**
	 * 退出程序:关闭所有界面
	 */
	public static void exit() {
		// Iterating a copy keeps the loop valid even if close() changes listActivitys.
		List<Activity> activitys = new ArrayList<Activity>(listActivitys);
		// Closes the most recently added activity first; a listed activity that does not implement
		// ICEActivityManage throws ClassCastException here.
		for (int i = activitys.size() - 1; i >= 0; i--) {
			((ICEActivityManage) activitys.get(i)).close();
		}
	}

	/**
	 * 关闭软键盘
	 */
	public static void closeKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
}
