/*
 * Stand-in for iFlytek MSC's RecognizerListener (speech engine: a device), with the signatures
 * IflytekTTSFunction overrides.
 */
package com.iflytek.cloud;

public interface RecognizerListener {

	void onVolumeChanged(int volume);

	void onBeginOfSpeech();

	void onEndOfSpeech();

	void onResult(RecognizerResult result, boolean isLast);

	void onError(SpeechError error);

	void onEvent(int eventType, int arg1, int arg2, String msg);
}
