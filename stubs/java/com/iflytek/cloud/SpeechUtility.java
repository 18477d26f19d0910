/*
 * Stand-in for iFlytek MSC's SpeechUtility (the speech engine is a device these machines lack):
 * IflytekTTSFunction.Init creates it with the app id; nothing else is asked of it.
 */
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

	/**
	 * Both arguments are ignored here, while iFlytek's createUtility reads the app id from params
	 * to set up its engine.
	 */
	public static SpeechUtility createUtility(Context context, String params) {
		return new SpeechUtility();
	}
}
