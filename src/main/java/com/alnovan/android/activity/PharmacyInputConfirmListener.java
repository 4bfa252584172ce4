/*
 * Confirm handler for a phone-number input dialog. A non-empty entry that passes
 * StringUtils.isPhoneNumber shows a processing dialog, starts PharmacyInputSubmitThread with the
 * stored request type and dismisses the dialog. Any other entry only shows a toast.
 */
package com.alnovan.android.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.alnovan.android.R;
import com.alnovan.android.common.StringUtils;

class PharmacyInputConfirmListener implements DialogInterface.OnClickListener {

    /**
     * Package-visible so the submit thread can reach the activity through this listener.
     */
    final PharmacyInfoActivity activity;
    private final EditText input;
    private final int requestType;

    PharmacyInputConfirmListener(final PharmacyInfoActivity activity, final EditText input, final int requestType) {
        this.activity = activity;
        this.input = input;
        this.requestType = requestType;
    }


    public void onClick(final DialogInterface dialog, final int which) {
        if (!StringUtils.isEmpty(input.getText().toString()) && StringUtils.isPhoneNumber(input.getText().toString())) {
            activity.progressDialog = ProgressDialog.show(activity, "", activity.getResources().getString(R.string.msg_operate_processing_alert), true);
            // The thread reads the EditText text itself when it runs, not a copy taken here.
            new PharmacyInputSubmitThread(this, requestType, input).start();
            dialog.dismiss();
        } else {
            Toast.makeText(activity, R.string.feedback_telnot_msg, Toast.LENGTH_SHORT).show();
        }
    }


}
