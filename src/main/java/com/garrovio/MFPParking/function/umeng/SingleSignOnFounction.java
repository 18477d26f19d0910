/*
 * A lazy singleton around the social login service that handles third-party authorization and its
 * removal. doOauthVerify takes a listener for each call and reports either the openid from the
 * result bundle or one failure callback. deleteOauth reports start and completion to a listener
 * that lasts across calls and is set through setDeleteOauthListener. Both operations run
 * asynchronously, so results arrive through callbacks rather than return values.
 */
package com.garrovio.MFPParking.function.umeng;

import android.content.Context;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners.SocializeClientListener;
import com.umeng.socialize.controller.listener.SocializeListeners.UMAuthListener;
import com.umeng.socialize.exception.SocializeException;

/***********************************************************************************************
 * 友盟第三方登录（微信授权）
 * 功能：授权登录；解除授权，并把结果告诉设置的监听者
 * *********************************************************************************************/
public class SingleSignOnFounction {

	private static SingleSignOnFounction singleSignOnFounction = null;
	/**
	 * A single service instance under the login descriptor is shared by both operations.
	 */
	private UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.login");
	private DeleteOauthListener deleteOauthListener;

	private SingleSignOnFounction() { }

	public static SingleSignOnFounction getInstance() {

		// The instance is created on the first request and kept for the life of the process.
		if (singleSignOnFounction == null) {
			singleSignOnFounction = new SingleSignOnFounction();
		}
		return singleSignOnFounction;
	}

	public void setDeleteOauthListener(DeleteOauthListener listener) {

		this.deleteOauthListener = listener;
	}

	/***********************************************************************************************
	 * 
	 * 功    能:解除平台授权
	 * ********************************************************************************************/
	public void deleteOauth(Context context, SHARE_MEDIA platform) {

		mController.deleteOauth(context, platform, new SocializeClientListener() {

			@Override
			public void onStart() {

				// The field is read when the callback fires, so replacing or clearing the listener
				// between the request and the callback changes who is told.
				if (deleteOauthListener != null) {
					deleteOauthListener.onDeleteOauthStart();
				}
			}

			@Override
			public void onComplete(int status, SocializeEntity entity) {

				if (deleteOauthListener != null) {
					deleteOauthListener.onDeleteOauthComplete(status, entity);
				}
			}
		});
	}

	/***********************************************************************************************
	 * 
	 * 功    能:平台授权登录,成功时返回用户唯一标志(openid)
	 * ********************************************************************************************/
	public void doOauthVerify(Context context, SHARE_MEDIA platform, final OauthVerifyListener listener) {

		mController.doOauthVerify(context, platform, new UMAuthListener() {

			@Override
			public void onStart(SHARE_MEDIA platform) {
			}

			@Override
			public void onComplete(Bundle value, SHARE_MEDIA platform) {

				// Only the openid key is passed on and other bundle values are dropped; if that
				// key is missing, getString returns null.
				listener.onOauthComplete(value.getString("openid"));
			}

			@Override
			public void onError(SocializeException e, SHARE_MEDIA platform) {

				// Errors and cancellations are both reported as plain failure, so the caller
				// cannot tell them apart.
				listener.onOauthFail();
			}

			@Override
			public void onCancel(SHARE_MEDIA platform) {

				listener.onOauthFail();
			}
		});
	}

	public interface OauthVerifyListener {

		void onOauthComplete(String openId);

		void onOauthFail();
	}

	public interface DeleteOauthListener {

		void onDeleteOauthStart();

		void onDeleteOauthComplete(int status, SocializeEntity entity);
	}
}
