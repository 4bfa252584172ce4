/*
 * Hands the activity's selected geoPoint to its geocoder for a reverse lookup; the address comes
 * back later through a search callback, not here.
 */
package com.alnovan.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

class SelLocationGeocodeClickListener implements OnClickListener {

    final SelLocationActivity activity;

    SelLocationGeocodeClickListener(SelLocationActivity activity) {
        this.activity = activity;
    }

    /**
     * 反查所选位置的地址
     */
    @Override
    public void onClick(View v) {
        activity.geoCoder.reverseGeocode(activity.geoPoint);
    }
}
