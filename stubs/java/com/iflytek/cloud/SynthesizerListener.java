/*
 * Stand-in for iFlytek MSC's SynthesizerListener (speech engine: a device), with the signatures
 * IflytekTTSFunction overrides.
 */
package com.iflytek.cloud;

public interface SynthesizerListener {

	void onSpeakBegin();

	void onSpeakPaused();

	void onSpeakResumed();

	void onSpeakProgress(int percent, int beginPos, int endPos);

	void onBufferProgress(int percent, int beginPos, int endPos, String info);

	void onCompleted(SpeechError error);
}
