/*
 * Click handler that calls the activity's submitOrder with "orderConfirm", the action for which
 * PharmacyOrderSubmitThread sends message code 4.
 */
package com.alnovan.android.activity;

import android.view.View;

class PharmacyOrderConfirmClickListener implements View.OnClickListener {

    private final PharmacyInfoActivity activity;

    PharmacyOrderConfirmClickListener(final PharmacyInfoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.submitOrder("orderConfirm");
    }
}
