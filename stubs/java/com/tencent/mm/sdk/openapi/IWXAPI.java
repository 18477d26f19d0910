/*
 * Stand-in for the WeChat SDK's IWXAPI (WeChat pay is billing these machines can't reach),
 * with the calls PaymentUi and the app's wxapi.WXPayEntryActivity make. Made by WXAPIFactory.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

	boolean registerApp(String appId);

	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

	int getWXAppSupportAPI();

	boolean sendReq(BaseReq req);
}
