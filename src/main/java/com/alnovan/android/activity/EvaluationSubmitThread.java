/*
 * Sends the order grade on a background thread and reports back through the activity's handler. It
 * resets resultCode to 1, reads score and the orderId extra, and calls OrderApi.gradeOrder. The
 * returned boolean chooses the success or failure text for toastMessage. A connect failure stores
 * -10 and other exceptions store 500 instead. Message 2 is always sent, with arg1 set to 1 only on
 * success.
 */
package com.alnovan.android.activity;

import android.os.Message;

import com.alnovan.android.R;
import com.alnovan.android.api.OrderApi;

import org.apache.http.conn.HttpHostConnectException;

class EvaluationSubmitThread extends Thread {
    
    final EvaluationSubmitClickListener listener;
    
    EvaluationSubmitThread(EvaluationSubmitClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Starts at 1 and drops to 0 on a false result or any exception; EvaluationHandler reads
        // it as arg1.
        int success = 1;
        try {
            listener.activity.resultCode = 1;
            // The score is a float, so a rating of 4 is sent as the string "4.0".
            float score = listener.activity.score;
            // A missing orderId extra yields 0, and that value is still sent.
            Long orderId = listener.activity.getIntent().getLongExtra("orderId", 0l);
            boolean result = OrderApi.gradeOrder( //
                listener.activity.userInfo, //
                orderId, //
                String.valueOf(score), //
                listener.activity.content);
            if (! result) {
                success = 0;
                listener.activity.toastMessage = listener.activity.getResources().getString(R.string.evaluation_fail_hint);
            } else {
                listener.activity.toastMessage = listener.activity.getResources().getString(R.string.evaluation_success_hint);
            }
        } catch (HttpHostConnectException e) {
            success = 0;
            e.printStackTrace();
            listener.activity.resultCode = -10;
        }  catch (Exception e) {
            success = 0;
            e.printStackTrace();
            listener.activity.resultCode = 500;
        }
        Message message = new Message();
        message.what = 2;
        message.arg1 = success;
        listener.activity.handler.sendMessage(message);
    }
}
