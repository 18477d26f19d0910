/*
 * Stand-in for iFlytek MSC's InitListener (speech engine: a device), as IflytekTTSFunction implements it.
 */
package com.iflytek.cloud;

public interface InitListener {

	void onInit(int code);
}
