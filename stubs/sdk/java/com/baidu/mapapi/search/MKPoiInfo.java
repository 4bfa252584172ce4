/*
 * Stand-in for the Baidu map SDK (which can't be had here): one place found by a search.
 */
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKPoiInfo {

	public String name;
	public String address;
	public String phoneNum;
	public String city;
	public GeoPoint pt;
	String kind;
}
