/*
 * Returns the MD5 of the UTF-8 text as lowercase hex, or null if hashing fails, including for null
 * text.
 */
package com.ice.util;

import java.security.MessageDigest;

/**
 * 加密
 */
public class ICESecret {

	/**
	 * 32位小写MD5(UTF-8)
	 */
	public static String Md5By32(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// OR with 0x100 forces three hex digits, and substring(1) drops the leading 1,
				// which keeps a leading zero: 0x0a becomes "10a", then "0a".
				sb.append(Integer.toHexString((b & 0xff) | 0x100).substring(1));
			}
			return sb.toString();
		} catch (Exception e) {
			return null;
		}
	}
}
