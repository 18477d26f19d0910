/*
 * Parses a payment result string made of name={value} fields separated by semicolons. parseResult
 * must run before resultStatus and isSignOk are read; getResult reads memo on demand.
 */
package com.garrovio.MFPParking.tool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 支付宝支付结果,如 resultStatus={9000};memo={};result={...&success="true"&...}
 */
public class Result {

	/**
	 * The value is matched lazily up to a closing brace followed by ';' or the end of text, so a
	 * value can itself contain '}'.
	 */
	private static final Pattern FIELD = Pattern.compile("(\\w+)=\\{(.*?)\\}(?=;|$)");

	private String rawResult;
	// 结果状态说明,如"支付成功(9000)"
	public String resultStatus;
	// 支付成功(9000)
	public boolean isSignOk = false;

	public Result(String rawResult) {
		this.rawResult = rawResult;
	}

	/**
	 * 解析结果状态与签名结果
	 */
	public void parseResult() {
		String status = getField("resultStatus");
		// A missing status yields "", which becomes "其他错误()".
		resultStatus = getStatusText(status) + "(" + status + ")";
		// True only for status "9000".
		isSignOk = "9000".equals(status);
	}

	/**
	 * 结果说明(memo)
	 */
	public String getResult() {
		return getField("memo");
	}

	private String getField(String name) {
		if (rawResult != null) {
			Matcher m = FIELD.matcher(rawResult);
			while (m.find()) {
				if (name.equals(m.group(1)))
					return m.group(2);
			}
		}
		// Null input and an absent field both give "".
		return "";
	}

	private static String getStatusText(String status) {
		if ("9000".equals(status))
			return "支付成功";
		if ("8000".equals(status))
			return "支付结果确认中";
		if ("4000".equals(status))
			return "支付失败";
		if ("6001".equals(status))
			return "用户取消支付";
		if ("6002".equals(status))
			return "网络连接出错";
		return "其他错误";
	}
}
