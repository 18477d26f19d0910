/*
 * Keeps one lazily created instance that, when created, registers a broadcast receiver for six
 * JPush actions and forwards each broadcast it receives to whichever JPushListener was set last.
 * getInstance is synchronized, so concurrent first calls still build only one instance and
 * register only one receiver. The listener can be set or replaced at any time, and broadcasts that
 * arrive while none is set are dropped. getRegistrationID asks the JPush SDK directly and does not
 * depend on the receiver.
 */
package com.garrovio.MFPParking.libs.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.garrovio.MFPParking.MyApplication;
import com.garrovio.MFPParking.tool.Tool;

/***********************************************************************************************
 * 用于极光推送服务
 * 功能：取得设备的注册ID；把极光推送的广播转给设置的监听者
 * *********************************************************************************************/
public class JPushFunction {

	/**
	 * Created on the first getInstance call and kept for the life of the process; nothing here
	 * resets it.
	 */
	private static JPushFunction jPushFunction = null;
	private JPushListener jPushListener;

	private JPushFunction() {

		Context context = MyApplication.getContext();
		IntentFilter filter = new IntentFilter();
		filter.addAction(JPushInterface.ACTION_REGISTRATION_ID);
		filter.addAction(JPushInterface.ACTION_MESSAGE_RECEIVED);
		filter.addAction(JPushInterface.ACTION_NOTIFICATION_RECEIVED);
		filter.addAction(JPushInterface.ACTION_NOTIFICATION_OPENED);
		filter.addAction(JPushInterface.ACTION_RICHPUSH_CALLBACK);
		filter.addAction(JPushInterface.ACTION_CONNECTION_CHANGE);
		filter.addCategory(context.getPackageName());
		// The receiver field is already set here even though it is declared below, because field
		// initializers run before the constructor body.
		Tool.registerAppReceiver(context, receiver, filter);
	}

	public static synchronized JPushFunction getInstance() {

		if (jPushFunction == null) {
			jPushFunction = new JPushFunction();
		}
		return jPushFunction;
	}

	public String getRegistrationID() {

		return JPushInterface.getRegistrationID(MyApplication.getContext());
	}

	public void setJPushListener(JPushListener listener) {

		this.jPushListener = listener;
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			// With no listener every broadcast is ignored, including the registration ID, and
			// nothing is kept for a listener set later.
			if (jPushListener == null) {
				return;
			}
			String action = intent.getAction();
			// A missing extras bundle becomes an empty one, so the getters below return null, 0 or
			// false instead of throwing.
			Bundle bundle = intent.getExtras() == null ? new Bundle() : intent.getExtras();

			if (JPushInterface.ACTION_REGISTRATION_ID.equals(action)) {
				jPushListener.ReceiveRegistrationID(bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));
			} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action)) {
				jPushListener.ReceiveCustomMessage(bundle.getString(JPushInterface.EXTRA_MESSAGE));
			} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(action)) {
				jPushListener.ReceiveNotification(bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID));
			} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)) {
				jPushListener.OpenNotification();
			} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(action)) {
				jPushListener.ReceiveRichMedia(bundle.getString(JPushInterface.EXTRA_EXTRA));
			} else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(action)) {
				// An absent connection extra is reported as disconnected.
				jPushListener.ConnectionChange(bundle.getBoolean(JPushInterface.EXTRA_CONNECTION_CHANGE, false));
			}
		}
	};
}
