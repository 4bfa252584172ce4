/*
 * Stand-in for the Baidu map SDK (which can't be had here): a point of interest on the base map.
 */
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapPoi {

	public String strText;
	public GeoPoint geoPt;
}
