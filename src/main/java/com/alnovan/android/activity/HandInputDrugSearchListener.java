/*
 * Click handler that starts a drug search for the typed keyword.
 */
package com.alnovan.android.activity;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.alnovan.android.R;
import com.alnovan.android.common.StringUtils;

class HandInputDrugSearchListener implements View.OnClickListener {

    final HandInputDrugActivity activity;

    HandInputDrugSearchListener(HandInputDrugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.logger.log("uyao", "browserBtn");

        // Empty text only shows a warning; nothing is hidden and no thread starts.
        if(StringUtils.isEmpty(activity.searchEdit.getText().toString())){
            Toast.makeText(activity, R.string.key_word_lose_msg, Toast.LENGTH_LONG).show();
        }else{
            activity.hideDrugInputView();
            // The dialog opened here is closed by HandInputDrugHandler once
            // HandInputDrugSearchThread posts its message.
            activity.progressDialog = ProgressDialog.show(activity, "", activity.getResources().getString(R.string.msg_operate_processing_alert), true);
            // The listener is passed in so the thread can reach the activity through it.
            new HandInputDrugSearchThread(this).start();
        }

    }
}
