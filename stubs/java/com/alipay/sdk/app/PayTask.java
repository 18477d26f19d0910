/*
 * Stand-in for Alipay's PayTask (Alipay is billing these machines can't reach). pay() answers as if
 * the user cancelled: resultStatus 6001, memo 用户取消, no result. Only a test's own call
 * setTestPaid(true) makes it answer paid (9000, with the order and success="true" as result).
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	private static boolean testPaid;

	/** For tests only: true makes Alipay answer the next payments as paid. */
	public static void setTestPaid(boolean paid) {
		testPaid = paid;
	}

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo) {
		if (testPaid) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
		}
		return "resultStatus={6001};memo={用户取消};result={}";
	}
}
