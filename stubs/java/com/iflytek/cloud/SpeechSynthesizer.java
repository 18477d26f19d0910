/*
 * Stand-in for iFlytek MSC's SpeechSynthesizer (text to speech is a device these machines lack).
 * It "speaks" on the main thread: onSpeakBegin at once, onCompleted after a time that grows with the
 * text; it is speaking in between, and stopSpeaking/destroy cut it short without further calls.
 * spokenText() gives the text it was last given to speak (what a listener would have heard).
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SpeechSynthesizer {

	private static final long MILLIS_PER_CHAR = 150;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private Runnable pending;
	private boolean speaking;
	private static String spokenText;

	/** The text last given to speak, or null. */
	public static String spokenText() {
		return spokenText;
	}

	public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
		if (listener != null) {
			listener.onInit(0);
		}
		spokenText = null;
		return new SpeechSynthesizer();
	}

	public boolean setParameter(String key, String value) {
		return true;
	}

	public int startSpeaking(String text, final SynthesizerListener listener) {
		stopSpeaking();
		speaking = true;
		spokenText = text;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (speaking) {
					listener.onSpeakBegin();
				}
			}
		});
		pending = new Runnable() {
			@Override
			public void run() {
				speaking = false;
				pending = null;
				listener.onCompleted(null);
			}
		};
		handler.postDelayed(pending, MILLIS_PER_CHAR * (text == null ? 0 : text.length()));
		return 0;
	}

	public boolean isSpeaking() {
		return speaking;
	}

	public void stopSpeaking() {
		speaking = false;
		if (pending != null) {
			handler.removeCallbacks(pending);
			pending = null;
		}
	}

	public boolean destroy() {
		stopSpeaking();
		return true;
	}
}
