/*
 * Stand-in for the Baidu map SDK (which can't be had here): a located position.
 */
package com.baidu.mapapi.map;

public class LocationData {

	public double latitude;
	public double longitude;
	public float accuracy;
	public float direction;
}
