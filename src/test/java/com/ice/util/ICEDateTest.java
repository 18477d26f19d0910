package com.ice.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;

public class ICEDateTest {

	@Test
	public void parsesServerPatternsAndFormatsDisplayPatterns() {
		// Rule: server date-times are "yyyyMMddHHmmss"/"yyyyMMdd"/"HHmmss"; the UI formats with the patterns the screens use.
		ICEDate date = new ICEDate("20240305081502", "yyyyMMddHHmmss");
		assertEquals("2024-03-05 08:15", date.getDateToFormat("yyyy-MM-dd HH:mm"));
		assertEquals("2024年03月05日", date.getDateToFormat("yyyy年MM月dd日"));
		assertEquals("202403", date.getDateToFormat("yyyyMM"));
		assertEquals("2024-03-05", new ICEDate("20240305", "yyyyMMdd").getDateToFormat("yyyy-MM-dd"));
		assertEquals("08:00", new ICEDate("080000", "HHmmss").getDateToFormat("HH:mm"));
	}

	@Test
	public void toCalendarIsTheLiveDate() {
		// Rule: toCalendar() is the backing calendar, so adding months shifts the date itself (MonthlyPayActivity).
		ICEDate date = new ICEDate("20241130", "yyyyMMdd");
		// 30 November plus three months gives no 30 February, so Calendar clamps to the 28th,
		// since 2025 is not a leap year.
		date.toCalendar().add(Calendar.MONTH, 3);
		assertEquals("2025-02-28", date.getDateToFormat("yyyy-MM-dd"));
	}

	@Test
	public void timestampIsMillisAndBadInputMeansNow() {
		// Rule: getTimestamp() is in milliseconds; a placeholder such as "-1" does not throw and reads as now.
		long before = System.currentTimeMillis();
		// -1 is what ICEJson returns for a missing value, so dates read from replies can hold it.
		long parsed = new ICEDate("-1", "yyyyMMdd").getTimestamp();
		assertTrue(parsed >= before && parsed <= System.currentTimeMillis());
		// Only the ordering is checked, since now changes between calls.
		assertTrue(new ICEDate("20000101000000", "yyyyMMddHHmmss").getTimestamp() < new ICEDate().getTimestamp());
	}
}
