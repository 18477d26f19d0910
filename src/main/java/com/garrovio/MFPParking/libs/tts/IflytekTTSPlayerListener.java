/*
 * Receives integer playback statuses from IflytekTTSFunction's speech synthesis.
 */
package com.garrovio.MFPParking.libs.tts;

public interface IflytekTTSPlayerListener {
	
	public void playerStatus(int tStatus);
}
