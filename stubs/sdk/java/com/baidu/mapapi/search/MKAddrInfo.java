/*
 * Stand-in for the Baidu map SDK (which can't be had here): a geocoding result; type 1 is the
 * answer of a reverse geocode.
 */
package com.baidu.mapapi.search;

public class MKAddrInfo {

	public int type;
	public String strAddr;
}
