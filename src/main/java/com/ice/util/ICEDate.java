/*
 * Wraps one mutable Calendar that starts at the current time; every reader and formatter works on
 * that same Calendar.
 */
package com.ice.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 日期(内部为可修改的Calendar)
 */
public class ICEDate {

	private Calendar calendar = Calendar.getInstance();

	/**
	 * 当前时间
	 */
	public ICEDate() {
	}

	/**
	 * 按格式解析日期,无法解析时为当前时间
	 *
	 * @param date    日期文本,如"20240131235959"
	 * @param pattern SimpleDateFormat格式,如"yyyyMMddHHmmss"
	 */
	public ICEDate(String date, String pattern) {
		try {
			// SimpleDateFormat is lenient by default, so a value such as month 13 rolls into the
			// next year instead of failing.
			calendar.setTime(new SimpleDateFormat(pattern).parse(date));
		} catch (Exception e) {
		}
	}

	/**
	 * 按格式输出,如"yyyy-MM-dd HH:mm"
	 */
	public String getDateToFormat(String pattern) {
		return new SimpleDateFormat(pattern).format(calendar.getTime());
	}

	/**
	 * 内部Calendar(修改后本日期随之改变)
	 */
	public Calendar toCalendar() {
		return calendar;
	}

	/**
	 * 毫秒时间戳
	 */
	public long getTimestamp() {
		return calendar.getTimeInMillis();
	}
}
