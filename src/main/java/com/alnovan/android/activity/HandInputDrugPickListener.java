/*
 * Opens DrugInputActivity for manual drug entry, prefilled with the current search text.
 */
package com.alnovan.android.activity;

import android.content.Intent;
import android.view.View;

class HandInputDrugPickListener implements View.OnClickListener {

    final HandInputDrugActivity activity;

    HandInputDrugPickListener(HandInputDrugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, DrugInputActivity.class);
        intent.putExtra("drugName", activity.searchEdit.getText().toString());
        // Request code 200 lets the activity's result handling tell this result apart from others.
        activity.startActivityForResult(intent, 200);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
