/*
 * Stand-in for the Baidu map SDK (which can't be had here): one plan of a driving or walking
 * search.
 */
package com.baidu.mapapi.search;

public class MKRoutePlan {

	private final MKRoute route;

	MKRoutePlan(MKRoute route) {
		this.route = route;
	}

	public MKRoute getRoute(int index) {
		return route;
	}
}
