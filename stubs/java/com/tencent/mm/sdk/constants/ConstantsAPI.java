/*
 * Stand-in for the WeChat SDK's ConstantsAPI (WeChat pay is billing these machines can't reach):
 * the command type of a pay request/response, which the pay result broadcast carries as "getType" (5).
 */
package com.tencent.mm.sdk.constants;

public interface ConstantsAPI {

	int COMMAND_PAY_BY_WX = 5;
}
