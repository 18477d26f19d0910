/*
 * Stand-in for the WeChat SDK's WXAPIFactory (WeChat pay is billing these machines can't reach).
 * The IWXAPI it makes acts as an installed WeChat that supports pay but where the user cancels:
 * sendReq(PayReq) starts <app package>.wxapi.WXPayEntryActivity with a PayResp of errCode -2 in
 * the intent, and handleIntent(that intent, handler) hands it to handler.onResp. Only a test's own
 * call setTestPaid(true) makes it answer paid (errCode 0); then, as WeChat's server would, sendReq
 * notifies the payment server (on the app's server setting, app_info serveraddr, port 9097) of the
 * request's prepayId.
 */
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {

	private static final String EXTRA_ERR_CODE = "_wxapi_resp_errcode";

	private static boolean testPaid;

	/** For tests only: true makes WeChat answer the next pay requests as paid. */
	public static void setTestPaid(boolean paid) {
		testPaid = paid;
	}

	public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {

			@Override
			public boolean registerApp(String appId) {
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
					return false;
				}
				PayResp resp = new PayResp();
				resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -1);
				handler.onResp(resp);
				return true;
			}

			@Override
			public int getWXAppSupportAPI() {
				return 0x22000001; // the level that supports pay
			}

			@Override
			public boolean sendReq(BaseReq req) {
				if (testPaid) {
					String host = context.getSharedPreferences("app_info", Context.MODE_PRIVATE).getString("serveraddr", "");
					try {
						URL notify = new URL("http://" + host + ":9097/ParkTransportServer/Park/notify?prepay_id=" + ((PayReq) req).prepayId);
						((HttpURLConnection) notify.openConnection()).getResponseCode();
					} catch (IOException e) {
						throw new UncheckedIOException(e);
					}
				}
				String pkg = context.getPackageName();
				Intent intent = new Intent();
				intent.setClassName(pkg, pkg + ".wxapi.WXPayEntryActivity");
				intent.putExtra(EXTRA_ERR_CODE, testPaid ? 0 : -2);
				if (!(context instanceof Activity)) {
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				context.startActivity(intent);
				return true;
			}
		};
	}
}
