/*
 * Click handler that finishes the hand-input drug screen, leaving any search results or selections
 * unused.
 */
package com.alnovan.android.activity;

import android.view.View;

class HandInputDrugBackListener implements View.OnClickListener {

    final HandInputDrugActivity activity;

    HandInputDrugBackListener(HandInputDrugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
