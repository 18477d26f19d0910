/*
 * Reads and writes one private SharedPreferences file through a single Editor per instance.
 * setData only stages changes, and nothing is stored until saveData commits them synchronously.
 * The constructor needs ICEApplication.getContext() to be set already.
 */
package com.ice.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ice.ICEApplication;

/**
 * 应用配置存储:setData写入缓冲,saveData提交
 */
public class ICEPreferences {

	private static final String NAME = "ice_preferences";

	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;

	public ICEPreferences() {
		preferences = ICEApplication.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
		// Staged changes stay in this editor, so other instances see them only after saveData.
		editor = preferences.edit();
	}

	public String getData(String key, String defValue) {
		return preferences.getString(key, defValue);
	}

	public boolean getData(String key, boolean defValue) {
		return preferences.getBoolean(key, defValue);
	}

	/**
	 * 写入文本,null为清除
	 */
	public void setData(String key, String value) {
		if (value == null)
			editor.remove(key);
		else
			editor.putString(key, value);
	}

	public void setData(String key, boolean value) {
		editor.putBoolean(key, value);
	}

	/**
	 * 提交写入
	 */
	public void saveData() {
		editor.commit();
	}
}
