/*
 * Stand-in for Alipay's PayTask (Alipay is billing these machines can't reach). pay() answers as if
 * the user cancelled: resultStatus 6001, memo 用户取消, no result. Only a test's own call
 * setTestPaid(true) makes it answer paid (9000, with the order and success="true" as result); then, as
 * Alipay's server would, it notifies the payment server (on the app's server setting, app_info serveraddr, port 9097)
 * of the order's out_trade_no.
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.content.Context;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class PayTask {

	private static boolean testPaid;

	/** For tests only: true makes Alipay answer the next payments as paid. */
	public static void setTestPaid(boolean paid) {
		testPaid = paid;
	}

	private final Activity activity;

	public PayTask(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Alipay's pay() opens its payment screen and blocks until done; this stub opens none.
	 */
	public String pay(String orderInfo) {
		if (testPaid) {
			String host = activity.getSharedPreferences("app_info", Context.MODE_PRIVATE).getString("serveraddr", "");
			String no = orderInfo.replaceAll(".*out_trade_no=\"([^\"]*)\".*", "$1");
			try {
				URL notify = new URL("http://" + host + ":9097/ParkTransportServer/Park/notify?out_trade_no=" + no);
				((HttpURLConnection) notify.openConnection()).getResponseCode();
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
			return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
		}
		return "resultStatus={6001};memo={用户取消};result={}";
	}
}
