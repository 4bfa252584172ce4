/*
 * Click handler that passes the click to the tab activity's onBackPressed, so its back-key
 * handling applies.
 */
package com.alnovan.android.activity;

import android.view.View;

class HealthManagerTabBackListener implements View.OnClickListener {

    final HealthManagerTabActivity activity;

    HealthManagerTabBackListener(HealthManagerTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
