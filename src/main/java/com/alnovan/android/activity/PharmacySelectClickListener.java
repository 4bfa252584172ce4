/*
 * Click handler that returns the list position and the ordered drug count, parsed from the count
 * view's tag, as result code 130, then finishes. A non-numeric tag throws before the result is
 * set.
 */
package com.alnovan.android.activity;

import android.content.Intent;
import android.view.View;

class PharmacySelectClickListener implements View.OnClickListener {

    private final PharmacyInfoActivity activity;

    PharmacySelectClickListener(final PharmacyInfoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("position", activity.position);
        intent.putExtra("orderDrugCnt", Integer.parseInt(activity.orderDrugCountView.getTag().toString()));
        activity.setResult(130, intent);
        activity.finish();
    }
}
