/*
 * Logs uncaught exceptions with the foreground activity and the thread name, then forwards them to
 * the handler that was the default when this one was built.
 */
package com.ice.debug;

import android.app.Activity;
import android.util.Log;

/**
 * 全局异常捕获:记录崩溃时的前台界面与异常,再交给系统原有的处理器
 */
public class ICECrashHandler implements Thread.UncaughtExceptionHandler {
	private static final String TAG = "ICECrashHandler";
	// 系统原有的处理器
	private Thread.UncaughtExceptionHandler defaultHandler;
	// 当前前台界面
	private Activity updateActivity;

	public ICECrashHandler() {
		// Because the default is captured at construction, the instance must be created before it
		// is installed. Unwrapping one ICECrashHandler level makes a new instance forward to the
		// original handler rather than to the previous instance.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		// 同一进程再次创建时不串联上一个
		if (defaultHandler instanceof ICECrashHandler)
			defaultHandler = ((ICECrashHandler) defaultHandler).defaultHandler;
	}

	/**
	 * 设置当前前台界面
	 */
	public void setUpdateActivity(Activity activity) {
		this.updateActivity = activity;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e(TAG, "crash in " + (updateActivity == null ? "-" : updateActivity.getClass().getName())
				+ " on thread " + thread.getName(), ex);
		// With no earlier handler, the exception is only logged.
		if (defaultHandler != null)
			defaultHandler.uncaughtException(thread, ex);
	}
}
