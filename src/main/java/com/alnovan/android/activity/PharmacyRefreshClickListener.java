/*
 * Click handler that calls the activity's submitOrder with a null action, which
 * PharmacyOrderSubmitThread does not treat as "orderConfirm".
 */
package com.alnovan.android.activity;

import android.view.View;

class PharmacyRefreshClickListener implements View.OnClickListener {

    private final PharmacyInfoActivity activity;

    PharmacyRefreshClickListener(final PharmacyInfoActivity activity) {
        this.activity = activity;
    }

    public void onClick(final View v) {
        activity.submitOrder(null);
    }
}
