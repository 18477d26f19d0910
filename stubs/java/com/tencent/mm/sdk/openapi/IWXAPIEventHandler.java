/*
 * Stand-in for the WeChat SDK's IWXAPIEventHandler (WeChat pay is billing these machines can't reach):
 * receives what IWXAPI.handleIntent finds in an intent WeChat started.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {

	void onReq(BaseReq req);

	void onResp(BaseResp resp);
}
