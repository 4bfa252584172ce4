/*
 * Tapping the route-planning map hides the activity's popup overlay; double taps and long presses
 * do nothing.
 */
package com.alnovan.android.activity;

import com.baidu.mapapi.map.MKMapTouchListener;
import com.baidu.platform.comapi.basestruct.GeoPoint;

class RoutePlanMapTouchListener implements MKMapTouchListener {

    final RoutePlanActivity activity;

    RoutePlanMapTouchListener(RoutePlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapClick(GeoPoint geoPoint) {
        // popupOverlay can be null, so hidePop is only called once it has been created.
        if (activity.popupOverlay != null) {
            activity.popupOverlay.hidePop();
        }
    }

    @Override
    public void onMapDoubleClick(GeoPoint arg0) {
    }

    @Override
    public void onMapLongClick(GeoPoint arg0) {
    }
}
