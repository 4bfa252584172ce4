/*
 * Click handler for a person tag: it marks that person as selected and starts loading their
 * records.
 */
package com.alnovan.android.activity;

import android.view.View;
import android.widget.RelativeLayout;

class HealthManagerItemTagListener implements View.OnClickListener {

    final HealthManagerActivity activity;

    HealthManagerItemTagListener(HealthManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The tag holds the patient id as text; it is parsed to a long and used as the
        // remindViewMap key.
        activity.patientId = Long.parseLong(view.getTag().toString());
        activity.currentRemindUser = activity.remindViewMap.get(activity.patientId);

        activity.selectItem((RelativeLayout)view);

        activity.showLoadingDialog();
    }
}
