/*
 * Stand-in for the Baidu map SDK (which can't be had here): one plan of a transit search.
 */
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKTransitRoutePlan extends MKRoutePlan {

	private final GeoPoint start;
	private final GeoPoint end;

	MKTransitRoutePlan(MKRoute route, GeoPoint start, GeoPoint end) {
		super(route);
		this.start = start;
		this.end = end;
	}

	public GeoPoint getStart() {
		return start;
	}

	public GeoPoint getEnd() {
		return end;
	}
}
