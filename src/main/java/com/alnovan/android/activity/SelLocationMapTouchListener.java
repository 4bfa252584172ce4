/*
 * Makes any tap, double tap or long press on the map select that point. Each callback stores the
 * touched GeoPoint on the activity and calls refreshLocation.
 */
package com.alnovan.android.activity;

import com.baidu.mapapi.map.MKMapTouchListener;
import com.baidu.platform.comapi.basestruct.GeoPoint;

class SelLocationMapTouchListener implements MKMapTouchListener {

    final SelLocationActivity activity;

    SelLocationMapTouchListener(SelLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapClick(GeoPoint geoPoint) {
        // The point is stored first, so refreshLocation and a later reverse geocode both see the
        // new selection.
        activity.geoPoint = geoPoint;
        activity.refreshLocation();
    }

    @Override
    public void onMapDoubleClick(GeoPoint geoPoint) {
        activity.geoPoint = geoPoint;
        activity.refreshLocation();
    }

    @Override
    public void onMapLongClick(GeoPoint geoPoint) {
        activity.geoPoint = geoPoint;
        activity.refreshLocation();
    }
}
