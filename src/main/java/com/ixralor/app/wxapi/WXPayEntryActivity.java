/*
 * Receives the WeChat payment result. onCreate hands the launching intent to the SDK, which calls
 * back onResp; onResp re-broadcasts the error code and response type within this app's package and
 * finishes. An intent the SDK does not handle also finishes the activity at once.
 */
package com.ixralor.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付结果:微信支付后启动本界面,结果以广播com.garrovio.mfpparking.wxpay(ErrCode,getType)转给支付界面
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private static final String ACTION_WXPAY = "com.garrovio.mfpparking.wxpay";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 应用ID随每笔预支付订单下发(PayWxModel),处理结果时不需要
		IWXAPI api = WXAPIFactory.createWXAPI(this, null, false);
		if (!api.handleIntent(getIntent(), this)) {
			finish();
		}
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Intent intent = new Intent(ACTION_WXPAY);
		// Setting the package limits delivery of the broadcast to receivers in this application.
		intent.setPackage(getPackageName());
		intent.putExtra("ErrCode", resp.errCode);
		intent.putExtra("getType", resp.getType());
		sendBroadcast(intent);
		finish();
	}
}
