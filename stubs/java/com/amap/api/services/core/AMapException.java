/*
 * Stand-in for AMap's search error (AMap search SDK, whose server can't be had here).
 */
package com.amap.api.services.core;

public class AMapException extends Exception {

	public AMapException(String message) {
		super(message);
	}
}
