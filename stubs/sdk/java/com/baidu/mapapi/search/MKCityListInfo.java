/*
 * Stand-in for the Baidu map SDK (which can't be had here): a city where a search found places.
 */
package com.baidu.mapapi.search;

public class MKCityListInfo {

	public String city;
}
