/*
 * Stand-in for AMap's input tip (AMap search SDK, whose server can't be had here).
 */
package com.amap.api.services.help;

public class Tip {

	private final String name;

	Tip(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
