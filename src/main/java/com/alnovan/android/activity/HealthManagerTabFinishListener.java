/*
 * Click handler that finishes the health manager tab activity directly instead of going through
 * onBackPressed.
 */
package com.alnovan.android.activity;

import android.view.View;

class HealthManagerTabFinishListener implements View.OnClickListener {

    final HealthManagerTabActivity activity;

    HealthManagerTabFinishListener(HealthManagerTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
