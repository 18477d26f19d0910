/*
 * Stores the login tag and a few profile fields in one private SharedPreferences file named by
 * TAG, behind a lazily created singleton. Every getter and setter fetches the preferences through
 * MyApplication.getContext(), so that context must be available before any call.
 */
package com.garrovio.MFPParking.function;

import android.content.Context;

import com.garrovio.MFPParking.MyApplication;

/**
 * 存储注册登录infomation的SharedPreferences
 * 
 *
 */
public class LoginSPFunction {
	private static LoginSPFunction loginSPFunction;
	
	/**
	 * Also serves as the SharedPreferences file name, so changing it would make stored values
	 * unreachable.
	 */
	private static String TAG = "LoginSPFunction";

	private LoginSPFunction() {
	}

	public static LoginSPFunction getInstance() {
		if (loginSPFunction == null) {
			synchronized (LoginSPFunction.class) {
				// Checked again inside the class lock so that two threads racing past the first
				// check create only one instance.
				if (loginSPFunction == null) {
					loginSPFunction = new LoginSPFunction();
				}
			}
		}
		return loginSPFunction;
	}
	
	
	public void setLoginTag(int loginTag) {
		// commit writes synchronously, blocking the calling thread until the value is stored.
		MyApplication.getContext().getSharedPreferences(TAG, Context.MODE_PRIVATE).edit().putInt("loginTag", loginTag).commit();
	}

	public int getLoginTag() {
		// Returns 0 when no tag has been stored.
		return MyApplication.getContext().getSharedPreferences(TAG, Context.MODE_PRIVATE).getInt("loginTag",0);
	}
	
	
	/* 性别 */
	public void setWXSex(String sex) {
		MyApplication.getContext().getSharedPreferences(TAG, Context.MODE_PRIVATE).edit().putString("wxSex", sex).commit();
	}

	public String getWXSex() {
		// Defaults to "1" when nothing is stored, while the other string fields default to an
		// empty string.
		return MyApplication.getContext().getSharedPreferences(TAG, Context.MODE_PRIVATE).getString("wxSex", "1");
	}

	/* 昵称 */
	public void setWXNickName(String nickName) {
		MyApplication.getContext().getSharedPreferences(TAG, Context.MODE_PRIVATE).edit().putString("wxNickName", nickName).commit();
	}

	public String getWXNickName() {
		return MyApplication.getContext().getSharedPreferences(TAG, Context.MODE_PRIVATE).getString("wxNickName", "");
	}
	
	/* 用户唯一标志 */
	public void setWXOpenId(String openId) {
		MyApplication.getContext().getSharedPreferences(TAG, Context.MODE_PRIVATE).edit().putString("wxOpenId", openId).commit();
	}
	
	public String getWXOpenId() {
		return MyApplication.getContext().getSharedPreferences(TAG, Context.MODE_PRIVATE).getString("wxOpenId", "");
	}
	
	/* 头像url */
	public void setWXHeadImgUrl(String headImgUrl) {
		MyApplication.getContext().getSharedPreferences(TAG, Context.MODE_PRIVATE).edit().putString("wxHeadImgUrl", headImgUrl).commit();
	}
	
	public String getWXHeadImgUrl() {
		return MyApplication.getContext().getSharedPreferences(TAG, Context.MODE_PRIVATE).getString("wxHeadImgUrl", "");
	}
}
