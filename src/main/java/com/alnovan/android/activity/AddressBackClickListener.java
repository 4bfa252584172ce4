/*
 * Back-button handler for the address screen. When the launching intent carried the int extra
 * "activity" equal to 1, it sets result code 60 with an empty intent, then it finishes.
 */
package com.alnovan.android.activity;

import android.content.Intent;
import android.view.View;

class AddressBackClickListener implements View.OnClickListener {

    private final AddressActivity activity;

    AddressBackClickListener(final AddressActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (activity.getIntent().getIntExtra("activity", 0) == 1) {
            final Intent intent = new Intent();
            activity.setResult(60, intent);
        }
        activity.finish();
    }
}
