/*
 * Stand-in for the Baidu map SDK (which can't be had here): a point of interest on the base map.
 */
package com.baidu.mapapi.map;

public class MapPoi {
}
