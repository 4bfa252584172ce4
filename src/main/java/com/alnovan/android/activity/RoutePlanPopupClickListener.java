/*
 * Handles taps on the route-planning popup by writing a debug log entry; the tapped index is not
 * used.
 */
package com.alnovan.android.activity;

import com.baidu.mapapi.map.PopupClickListener;

class RoutePlanPopupClickListener implements PopupClickListener {

    final RoutePlanActivity activity;

    RoutePlanPopupClickListener(RoutePlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClickedPopup(int index) {
        activity.logger.debug("click", "clickapoapo");
    }
}
