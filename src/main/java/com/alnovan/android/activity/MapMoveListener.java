/*
 * Reacts to the map settling after a move by searching for nearby POIs around the new center. The
 * other map callbacks do nothing.
 */
package com.alnovan.android.activity;

import android.graphics.Bitmap;

import com.baidu.mapapi.map.MKMapViewListener;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.platform.comapi.basestruct.GeoPoint;

class MapMoveListener implements MKMapViewListener {

	private final FindMedicineActivity activity;

	MapMoveListener(FindMedicineActivity activity) {
		this.activity = activity;
	}

	public void onClickMapPoi(MapPoi poi) {
	}

	public void onGetCurrentMap(Bitmap arg0) {
	}

	public void onMapAnimationFinish() {
	}

	public void onMapLoadFinish() {
	}

	public void onMapMoveFinish() {
		this.activity.showProgress = true;
		// The refreshing flag blocks a second search while one is already in progress.
		if ((this.activity.showProgress) && (!this.activity.refreshing)) {
			this.activity.refreshing = true;
			// E6 coordinates are degrees times one million, so 30250000 becomes 30.25.
			this.activity.longitude = (this.activity.mapView.getMapCenter()
					.getLongitudeE6() / 1000000.0D);
			this.activity.latitude = (this.activity.mapView.getMapCenter()
					.getLatitudeE6() / 1000000.0D);
			// Searches a fixed keyword within radius 5000 of the current center.
			this.activity.search		.poiSearchNearBy(
					"药店",
							new GeoPoint(this.activity.mapView.getMapCenter()
									.getLatitudeE6(), this.activity.mapView
									.getMapCenter().getLongitudeE6()), 5000);
		}
	}
}
