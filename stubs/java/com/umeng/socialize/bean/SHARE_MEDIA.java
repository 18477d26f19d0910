/*
 * Stand-in for Umeng social's SHARE_MEDIA (the social sign-in servers can't be had): the platform
 * whose authorisation SingleSignOnFounction revokes.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	WEIXIN
}
