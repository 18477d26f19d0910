/*
 * On each content change, reads the newest inbox message from one fixed sender within the last ten
 * minutes and posts its code to the handler as a message with what 1000. The class does not
 * register itself, and onChange runs on the handler's thread.
 */
package com.garrovio.MFPParking.tool;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

public class SMSContentObserver extends ContentObserver {
	String[] projection = new String[]{"address", "body", "date", "type", "read"};
	private Activity act;
	private Handler handler;

	public SMSContentObserver(Activity act, Handler handler) {
		super(handler);
		this.act = act;
		this.handler = handler;
	}

	@Override
	public void onChange(boolean selfChange) {
		Uri sms = Uri.parse("content://sms/inbox");// 收件箱
		Cursor c = act.getContentResolver().query(sms, new String[]{"address", "body", "read", "date"},
				"address=? AND date >  " + (System.currentTimeMillis() - (10 * 60 * 1000)), new String[]{"1069000000000"}, "date DESC");// 查询指定号码最近十分钟内的短信
		if (c != null) {
			// Only the newest matching message is used, because the query sorts by date
			// descending.
			if (c.moveToNext()) {

				Message msg = handler.obtainMessage();
				String temp = c.getString(c.getColumnIndex("body"));
				String temp2 = getYZM(temp);
				msg.what = 1000;
				msg.obj = temp2;
				handler.sendMessage(msg);
			}
			c.close();
		}
	}

	// 取短信中“【”后的六位验证码
	private String getYZM(String str) {
		// For example, 【123456】 gives 123456; if there is no bracket, or fewer than six characters
		// follow it, the result is empty.
		String temp;
		if (null != str && !"".equals(str)) {
			int index = str.indexOf("【");
			temp = (index >= 0 && str.length() >= index + 7) ? str.substring(index + 1, index + 7) : "";
		} else {
			temp = "";
		}
		return temp;

	}
}
