/*
 * Stand-in for Umeng social's SocializeException (the social sign-in servers can't be had):
 * the error UMSocialService.doOauthVerify reports when it refuses a sign-in.
 */
package com.umeng.socialize.exception;

public class SocializeException extends RuntimeException {

	public SocializeException(String message) {
		super(message);
	}
}
