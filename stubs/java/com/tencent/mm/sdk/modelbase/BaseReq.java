/*
 * Stand-in for the WeChat SDK's BaseReq (WeChat pay is billing these machines can't reach):
 * a request sent to WeChat through IWXAPI.sendReq.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

	public abstract int getType();
}
