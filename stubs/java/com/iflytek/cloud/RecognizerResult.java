/*
 * Stand-in for iFlytek MSC's RecognizerResult (speech engine: a device): the dictation result JSON
 * that IflytekTTSFunction reads at /ws/{i}/cw/0/w.
 */
package com.iflytek.cloud;

public class RecognizerResult {

	private String resultString;

	public RecognizerResult(String resultString) {
		this.resultString = resultString;
	}

	public String getResultString() {
		return resultString;
	}
}
