/*
 * Watches the SMS provider from construction until stop is called. On each change, it reads the
 * newest message of the last ten minutes from any sender and passes its first run of six digits to
 * the listener. The observer is registered with descendants, so changes under any sms sub-URI
 * trigger it.
 */
package com.garrovio.MFPParking.tool;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsUtil {

	private Context ctx;
	
	private ContentResolver resolver;
	
	private Uri SMS_INBOX = Uri.parse("content://sms/");
	
	private ContentObserver observer;
	
	private ReadListener listener;

	/**
	 * This handler only gives the observer a thread. It binds to the constructing thread's looper,
	 * so SmsUtil must be created on a thread that has one.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg1) {
			super.handleMessage(msg1);

		};
	};
	
	public SmsUtil(Context ctx){
		this.ctx = ctx;
		resolver = ctx.getContentResolver();
		observer = new SmsObserver(handler);
		resolver.registerContentObserver(SMS_INBOX, true, observer);
	}
	
	private void getSmsFromPhone() {
		String[] projection = new String[] {"body",
                "address", "person","date" };
		String where = " date > " + (System.currentTimeMillis() - 10 * 60 * 1000); 
		Cursor cur = resolver.query(SMS_INBOX, projection, where, null,
                "date desc");
		if (null == cur)
				return;// 查询失败
		if (cur.moveToNext()) {
			cur.getString(cur.getColumnIndexOrThrow("address"));// 手机号
			cur.getString(cur.getColumnIndexOrThrow("person"));// 联系人
			String body = cur.getString(cur.getColumnIndexOrThrow("body"));// 短信内容
			// For example, the body "code 1234567" yields 123456, the first six-digit run; with no
			// listener set, the code is dropped.
			Pattern pattern = Pattern.compile("[0-9]{6}");
			Matcher matcher = pattern.matcher(body);
			if (matcher.find()) {
				String res = matcher.group().substring(0, 6);
				if(listener!=null){
					listener.getCaptcha(res);
				}
			}
		}
		cur.close();
	}
	
	class SmsObserver extends ContentObserver {

		public SmsObserver(Handler handler) {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			getSmsFromPhone();
		}
	}
	
	public void setListener(ReadListener listener) {
		this.listener = listener;
	}
	public interface ReadListener{
		public void getCaptcha(String captcha);
	}
	
	/**
	 * Must be called to stop the callbacks that the constructor started.
	 */
	public void stop(){
		resolver.unregisterContentObserver(observer);
	}
}
