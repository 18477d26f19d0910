/*
 * Stand-in for Umeng social's UMSocialService (the social sign-in servers can't be had). No account
 * is ever signed in through it, so deleteOauth refuses: onStart, then onComplete with status
 * NO_OAUTH (not the success status 200); and doOauthVerify (sign-in) refuses: onStart, then onError.
 */
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SocializeClientListener;
import com.umeng.socialize.controller.listener.SocializeListeners.UMAuthListener;
import com.umeng.socialize.exception.SocializeException;

public class UMSocialService {

	private static final int NO_OAUTH = -101;

	private final SocializeEntity entity = new SocializeEntity();

	public void deleteOauth(Context context, SHARE_MEDIA platform, SocializeClientListener listener) {
		listener.onStart();
		listener.onComplete(NO_OAUTH, entity);
	}

	public void doOauthVerify(Context context, SHARE_MEDIA platform, UMAuthListener listener) {
		listener.onStart(platform);
		listener.onError(new SocializeException("sign-in is not available"), platform);
	}
}
