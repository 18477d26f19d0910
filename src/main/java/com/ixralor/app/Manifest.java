/*
 * Holds a custom permission name string for push messages.
 */
package com.ixralor.app;

public final class Manifest {

	//注册特殊权限   自定义Jpush消息权限
	 public  static final class permission {
	   //自动生成权限信息
	  public static final String JPUSH_MESSAGE="com.garrovio.MFPParking.permission.JPUSH_MESSAGE";
	  
	 }
}
