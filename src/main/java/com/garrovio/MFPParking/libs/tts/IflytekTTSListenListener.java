/*
 * Receives recognition statuses, the final recognized text and input volume updates.
 */
package com.garrovio.MFPParking.libs.tts;

public interface IflytekTTSListenListener {
	
	public void listenStatus(int tStatus);
	public void listenResult(String tResult);
	public void onVolumeChanged(int volume);
}
