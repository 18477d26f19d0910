/*
 * Stand-in for iFlytek MSC's SpeechError (speech engine: a device): the error the recogniser
 * reports when it heard nothing.
 */
package com.iflytek.cloud;

public class SpeechError extends Exception {

	public SpeechError(int errorCode, String description) {
		super(errorCode + ": " + description);
	}
}
