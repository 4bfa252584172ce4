/*
 * Click handler that shows an indeterminate progress dialog, stored on the activity, and starts
 * PharmacySeekPriceThread, which dismisses that dialog when its request ends.
 */
package com.alnovan.android.activity;

import android.app.ProgressDialog;
import android.view.View;

import com.alnovan.android.R;

class PharmacyAddDataClickListener implements View.OnClickListener {

    final PharmacyInfoActivity activity;

    PharmacyAddDataClickListener(final PharmacyInfoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.progressDialog = ProgressDialog.show(activity, "",
                activity.getResources().getString(R.string.msg_add_data_alert), true);
        new PharmacySeekPriceThread(this).start();
    }
}
