/*
 * Stand-in for iFlytek MSC's SpeechRecognizer (dictation is a device: a microphone and a speech
 * service these machines lack). What it "hears" is the text given by a test's call to
 * setHeardText(String), or else by the system property "iflytek.heard". It answers on the main
 * thread: onBeginOfSpeech at once; after LISTEN_MILLIS (or at once on stopListening) the volume,
 * onEndOfSpeech and the text as one final dictation result {"ws":[{"cw":[{"w":text}]}]};
 * with nothing heard it reports error 10118 (no speech). cancel() drops the session silently.
 */
package com.iflytek.cloud;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SpeechRecognizer {

	private static final long LISTEN_MILLIS = 1000;

	private static String heardText;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private Runnable pending;
	private boolean listening;

	/** Sets what the microphone hears from now on (null: fall back to the "iflytek.heard" property). */
	public static void setHeardText(String text) {
		heardText = text;
	}

	public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
		if (listener != null) {
			listener.onInit(0);
		}
		return new SpeechRecognizer();
	}

	public boolean setParameter(String key, String value) {
		return true;
	}

	public int startListening(final RecognizerListener listener) {
		cancel();
		final String text = heardText != null ? heardText : System.getProperty("iflytek.heard");
		listening = true;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listening) {
					listener.onBeginOfSpeech();
				}
			}
		});
		pending = new Runnable() {
			@Override
			public void run() {
				listening = false;
				pending = null;
				boolean heard = text != null && text.length() > 0;
				listener.onVolumeChanged(heard ? 10 : 0);
				listener.onEndOfSpeech();
				if (heard) {
					listener.onResult(new RecognizerResult(toResultJson(text)), true);
				} else {
					listener.onError(new SpeechError(10118, "您好像没有说话"));
				}
			}
		};
		handler.postDelayed(pending, LISTEN_MILLIS);
		return 0;
	}

	public boolean isListening() {
		return listening;
	}

	/** Stops recording; what was heard is still recognised and delivered. */
	public void stopListening() {
		listening = false;
		if (pending != null) {
			handler.removeCallbacks(pending);
			handler.post(pending);
		}
	}

	public void cancel() {
		listening = false;
		if (pending != null) {
			handler.removeCallbacks(pending);
			pending = null;
		}
	}

	private static String toResultJson(String text) {
		try {
			JSONObject word = new JSONObject().put("w", text);
			JSONObject ws = new JSONObject().put("cw", new JSONArray().put(word));
			return new JSONObject().put("ws", new JSONArray().put(ws)).toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
