/*
 * Stand-in for Umeng update's UmengUpdateListener (an update server that can't be had), as
 * MySettingActivity implements it. updateStatus: 1 no update, 3 time out.
 */
package com.umeng.update;

public interface UmengUpdateListener {

	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
