/*
 * Stand-in for Umeng analytics' MobclickAgent (an analytics server that can't be had):
 * BaseActivity reports each screen's resume/pause; nothing is recorded or sent.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
