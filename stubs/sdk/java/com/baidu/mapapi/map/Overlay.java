/*
 * Stand-in for the Baidu map SDK (which can't be had here): something drawn on a MapView.
 */
package com.baidu.mapapi.map;

import android.graphics.Canvas;

public class Overlay {

	void draw(Canvas canvas, MapView mapView) {
	}
}
