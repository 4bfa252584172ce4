/*
 * Main-thread handler for a finished drug search. It hides the list and the keyboard, then shows
 * an error status, the manual-entry view or the results, and finally refreshes the load-more state
 * and closes the progress dialog.
 */
package com.alnovan.android.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HandInputDrugHandler extends Handler {

    final HandInputDrugActivity activity;

    HandInputDrugHandler(HandInputDrugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Hidden up front so that only the branch with results makes the list visible again.
        activity.pullDownList.setVisibility(View.GONE);
        InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.searchEdit.getWindowToken(), 0);

        // Both 500 and -10 are passed to the status helper unchanged.
        if(activity.status == 500){
            activity.supportHelper.showStatus(500);
        }else if(activity.status == -10){
            activity.supportHelper.showStatus(-10);
        }else {
            // A null or empty result switches to the manual-entry view and sets mode 2.
            if(activity.drugList==null || activity.drugList.size()==0 ){
                activity.showDrugInputView();
                activity.mode = 2;
            }else{
                activity.supportHelper.hideStatus();
                activity.bindAdapter();
                activity.pullDownList.setVisibility(View.VISIBLE);
            }
        }

        // Runs on every path, errors included, before the dialog opened by the search listener is
        // dismissed.
        activity.updateMoreState();

        activity.progressDialog.dismiss();
    }
}
