/*
 * Back-button handler that finishes the rebate screen without setting a result.
 */
package com.alnovan.android.activity;

import android.view.View;

class RebateBackClickListener implements View.OnClickListener {

    private final RebateActivity activity;

    RebateBackClickListener(final RebateActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}
