/*
 * Stand-in for the Baidu map SDK (which can't be had here): moves and zooms its MapView.
 */
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {

	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void setCenter(GeoPoint point) {
		mapView.center = point;
		mapView.invalidate();
	}

	public void animateTo(GeoPoint point) {
		setCenter(point);
	}

	public float setZoom(float zoom) {
		mapView.zoom = Math.max(MapView.MIN_ZOOM, Math.min(MapView.MAX_ZOOM, zoom));
		mapView.invalidate();
		return mapView.zoom;
	}

	public void enableClick(boolean enabled) {
		mapView.clickEnabled = enabled;
	}

	/** Zooms in as far as the view still shows the given spans (in microdegrees). */
	public void zoomToSpan(int latSpanE6, int lonSpanE6) {
		int width = Math.max(mapView.getWidth(), 1), height = Math.max(mapView.getHeight(), 1);
		float zoom = MapView.MAX_ZOOM;
		while (zoom > MapView.MIN_ZOOM && (lonSpanE6 / 1e6 > MapView.degreesPerPixel(zoom) * width
				|| latSpanE6 / 1e6 > MapView.degreesPerPixel(zoom) * height)) {
			zoom--;
		}
		setZoom(zoom);
	}
}
