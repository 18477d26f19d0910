/*
 * Stand-in for the WeChat SDK's BaseResp (WeChat pay is billing these machines can't reach):
 * WeChat's answer, handed to IWXAPIEventHandler.onResp. errCode: 0 paid, -1 error, -2 cancelled by the user.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

	public int errCode;

	public abstract int getType();
}
