/*
 * Callback contract that JPushFunction's receiver calls, one method per relayed JPush action,
 * passing the string, int or boolean extra read from the broadcast; OpenNotification receives no
 * data.
 */
package com.garrovio.MFPParking.libs.push;

/***********************************************************************************************
 * 极光推送事件回调（由JPushFunction转发）
 * *********************************************************************************************/
public interface JPushListener {

	public void ReceiveRegistrationID(String registrationID);
	public void ReceiveCustomMessage(String message);
	public void ReceiveNotification(int notificationId);
	public void OpenNotification();
	public void ReceiveRichMedia(String richMedia);
	public void ConnectionChange(boolean connected);
}
