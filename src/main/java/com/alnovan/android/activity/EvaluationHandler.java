/*
 * Handles the message that EvaluationSubmitThread sends. resultCode is checked first: 500 and -10
 * each show a network-error toast, whatever the message. Otherwise, message 2 shows toastMessage.
 * When arg1 is 1, it also returns score, content and position to the caller under result code 85
 * and closes. The progress dialog is dismissed after every message.
 */
package com.alnovan.android.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.alnovan.android.R;

class EvaluationHandler extends Handler {

    final OrderEvaluationActivity activity;
    
    EvaluationHandler(OrderEvaluationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.resultCode == 500) {
            Toast.makeText( activity, //
                R.string.msg_abnormal_network, //
                Toast.LENGTH_SHORT).show();
        } else if (activity.resultCode == -10) {
            Toast.makeText( activity, //
                R.string.msg_abnormal_net2work, //
                Toast.LENGTH_SHORT).show();
        } else if (msg.what == 2) {
            Toast.makeText( activity, //
                activity.toastMessage, //
                Toast.LENGTH_SHORT).show();
            if (msg.arg1 == 1) {
                Intent intent = new Intent();
                intent.putExtra("score", activity.score);
                intent.putExtra("content", activity.content);
                // The position is copied from the launching intent, with -1 if the extra is
                // absent.
                intent.putExtra("position", activity.getIntent().getIntExtra("position", -1));
                activity.setResult(85, intent);
                activity.finish();
            }
        }
        activity.progressDialog.dismiss();
    }
}
