/*
 * Click handler that gathers the ticked drugs, then either warns that none were chosen or opens
 * the usage settings.
 */
package com.alnovan.android.activity;

import android.view.View;
import android.widget.Toast;

import com.alnovan.android.R;

class HandInputDrugConfirmListener implements View.OnClickListener {

    final HandInputDrugActivity activity;

    HandInputDrugConfirmListener(HandInputDrugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Must run first so that selectedDrugs reflects the current ticks.
        activity.collectSelectedDrugs();
        // Only a non-null empty list shows the warning; a null list goes on to openDrugUseSet.
        if(activity.selectedDrugs !=null && activity.selectedDrugs.size()==0) {
            Toast.makeText(activity, R.string.msg_no_record_selector, Toast.LENGTH_SHORT).show();
        }else{
            activity.openDrugUseSet();
        }
    }
}
