/*
 * Stand-in for the WeChat SDK's PayResp (WeChat pay is billing these machines can't reach):
 * the answer to a PayReq, delivered to the app's wxapi.WXPayEntryActivity through handleIntent.
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {

	@Override
	public int getType() {
		return ConstantsAPI.COMMAND_PAY_BY_WX;
	}
}
