/*
 * Stand-in for Umeng social's SocializeListeners (the social sign-in servers can't be had):
 * the callback of UMSocialService.deleteOauth.
 */
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SocializeEntity;

public class SocializeListeners {

	public interface SocializeClientListener {

		void onStart();

		void onComplete(int status, SocializeEntity entity);
	}
}
