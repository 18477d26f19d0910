/*
 * Validates an 18-character resident ID number by its digits, its embedded birth date and its
 * mod-11 check character.
 */
package com.garrovio.MFPParking.tool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 身份证号校验
 */
public class IDCheckUtils {

	// 前17位的加权因子
	private static final int[] POWER = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	// 加权和模11对应的校验码
	private static final String CHECK_CODES = "10X98765432";

	/**
	 * 18位身份证号:前17位为数字,第7-14位为有效出生日期,末位为校验码(0-9或X)
	 */
	public static boolean isValidate18Idcard(String idcard) {
		if (idcard == null || idcard.length() != 18)
			return false;
		// Upper-casing lets a lowercase x pass as the check character X.
		idcard = idcard.toUpperCase();
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			char c = idcard.charAt(i);
			if (c < '0' || c > '9')
				return false;
			// Rejects any non-digit among the first 17 characters before it is used in the sum.
			sum += (c - '0') * POWER[i];
		}
		if (!isBirthday(idcard.substring(6, 14)))
			return false;
		// sum % 11 indexes CHECK_CODES: a remainder of 0 expects '1', 2 expects 'X' and 10 expects
		// '2'.
		return idcard.charAt(17) == CHECK_CODES.charAt(sum % 11);
	}

	private static boolean isBirthday(String yyyyMMdd) {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		// Strict parsing rejects impossible dates such as month 13 or day 32, which lenient
		// parsing would roll over into a later month.
		format.setLenient(false);
		try {
			Date birthday = format.parse(yyyyMMdd);
			// Also requires the birth date to be in the past and its year to be 1900 or later.
			return birthday.before(new Date()) && Integer.parseInt(yyyyMMdd.substring(0, 4)) >= 1900;
		} catch (ParseException e) {
			return false;
		}
	}
}
