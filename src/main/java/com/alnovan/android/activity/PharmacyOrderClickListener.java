/*
 * Click handler that opens OrderActivity with a plain startActivity, passing no extras and
 * expecting no result.
 */
package com.alnovan.android.activity;

import android.content.Intent;
import android.view.View;

class PharmacyOrderClickListener implements View.OnClickListener {

    private final PharmacyInfoActivity activity;

    PharmacyOrderClickListener(final PharmacyInfoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        final Intent intent = new Intent(activity, OrderActivity.class);
        activity.startActivity(intent);
    }
}
