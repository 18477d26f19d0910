/*
 * Stand-in for AMap's walk route answer (AMap search SDK, whose server can't be had here).
 */
package com.amap.api.services.route;

import java.util.List;

public class WalkRouteResult {

	private final List<WalkPath> paths;

	WalkRouteResult(List<WalkPath> paths) {
		this.paths = paths;
	}

	public List<WalkPath> getPaths() {
		return paths;
	}
}
