/*
 * Stand-in for Umeng social's UMServiceFactory (the social sign-in servers can't be had):
 * gives SingleSignOnFounction its UMSocialService.
 */
package com.umeng.socialize.controller;

public class UMServiceFactory {

	public static UMSocialService getUMSocialService(String descriptor) {
		return new UMSocialService();
	}
}
