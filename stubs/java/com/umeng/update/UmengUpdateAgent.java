/*
 * Stand-in for Umeng update's UmengUpdateAgent (an update server that can't be had). Every check,
 * update() or forceUpdate(), answers "no update" (status 1) to the listener set at that time, posted
 * to the main thread as the answer of a server would be (MySettingActivity sets the listener right
 * after asking).
 */
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {

	private static UmengUpdateListener updateListener;

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	public static void setUpdateListener(UmengUpdateListener listener) {
		updateListener = listener;
	}

	public static void update(Context context) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (updateListener != null) {
					updateListener.onUpdateReturned(1, new UpdateResponse());
				}
			}
		});
	}

	public static void forceUpdate(Context context) {
		update(context);
	}
}
