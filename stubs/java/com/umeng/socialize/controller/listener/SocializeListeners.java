/*
 * Stand-in for Umeng social's SocializeListeners (the social sign-in servers can't be had):
 * the callbacks of UMSocialService.deleteOauth and doOauthVerify.
 */
package com.umeng.socialize.controller.listener;

import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.exception.SocializeException;

public class SocializeListeners {

	public interface SocializeClientListener {

		void onStart();

		void onComplete(int status, SocializeEntity entity);
	}

	public interface UMAuthListener {

		void onStart(SHARE_MEDIA platform);

		void onComplete(Bundle value, SHARE_MEDIA platform);

		void onError(SocializeException e, SHARE_MEDIA platform);

		void onCancel(SHARE_MEDIA platform);
	}
}
