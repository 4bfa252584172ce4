/*
 * Handles the message sent when an advice submission ends. It picks an error or success toast from
 * the activity's statusCode, not from the message, and dismisses the loading dialog on every path.
 */
package com.alnovan.android.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.alnovan.android.R;

class SeekAdviceHandler extends Handler {

    final SeekAdviceInfoActivity activity;

    SeekAdviceHandler(SeekAdviceInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // 0 and 500 both show the generic operation error and -10 the network error; any other
        // value counts as success.
        if (activity.statusCode == 500 || activity.statusCode == 0) {
            Toast.makeText(activity, R.string.msg_user_error_operate, Toast.LENGTH_SHORT).show();
        } else if (activity.statusCode == -10) {
            Toast.makeText(activity, R.string.msg_abnormal_net2work, Toast.LENGTH_SHORT).show();
        } else {
            String text = activity.getResources().getString(R.string.msg_seek_advice_success);
            // arg1 is the value the submit API returned, shown between the two success strings,
            // e.g. prefix + 3 + suffix.
            text += msg.arg1;
            text += activity.getResources().getString(R.string.msg_seek_advice_success2);
            Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
            activity.finish();
        }
        // Runs after finish on success too, so the dialog does not outlive the activity.
        activity.loadingDialog.dismiss();
    }

}
