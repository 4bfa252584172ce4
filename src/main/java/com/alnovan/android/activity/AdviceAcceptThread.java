/*
 * Sends an accept-advice request on a background thread and reports back through the activity's
 * uiHandler. It reads the advice id from the launch intent and calls the API with the login info
 * and the chosen user id. It then leaves a hint text or an error code on the activity and sends a
 * message with what 2, and arg1 1 on success or 0 otherwise.
 */
package com.alnovan.android.activity;

import android.os.Message;

import com.alnovan.android.R;
import com.alnovan.android.api.AdviceApi;

import org.apache.http.conn.HttpHostConnectException;

class AdviceAcceptThread extends Thread {

    final AdviceListAcitivity activity;
    private final Long acceptUserId;

    AdviceAcceptThread(AdviceListAcitivity activity, Long acceptUserId) {
        this.activity = activity;
        this.acceptUserId = acceptUserId;
    }

    @Override
    public void run() {
        Message msg = new Message();
        msg.what = 2;
        int statusCode = 0;
        // A missing seekAdviceId extra defaults to 0L, so the id sent is "0".
        try {
            // 接受问题
            String adviceId = String.valueOf(activity.getIntent().getLongExtra("seekAdviceId", 0L));
            boolean isSuccess = AdviceApi.acceptAdvice(activity.loginInfo, adviceId, acceptUserId);
            if (isSuccess) {
                activity.replyText = activity.getResources().getString(R.string.accept_success_hint);
                statusCode = 1;
            } else {
                activity.replyText = activity.getResources().getString(R.string.accept_fail_hint);
            }
        } catch (HttpHostConnectException e) {
            e.printStackTrace();
            // -10 marks a failed host connection and 500 any other failure; replyText is not set
            // in either case and arg1 stays 0.
            activity.errorCode = -10;
        } catch (Exception e) {
            e.printStackTrace();
            activity.errorCode = 500;
        }
        msg.arg1 = statusCode;
        activity.uiHandler.sendMessage(msg);
    }
}
