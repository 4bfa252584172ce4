/*
 * Worker thread that sends a callback request carrying the entered phone number and reports
 * through the activity's handler. It sets operationState to 1 and prepares message what 1 for
 * request type 2, or 2 otherwise. It then replaces the state with the API result, with -10 on a
 * connection failure or with 0 on any other exception, and sends the message.
 */
package com.alnovan.android.activity;

import android.os.Message;
import android.widget.EditText;

import com.alnovan.android.api.CallBackApi;

import org.apache.http.conn.HttpHostConnectException;

class PharmacyInputSubmitThread extends Thread {

    private final PharmacyInputConfirmListener owner;
    private final int requestType;
    private final EditText input;

    PharmacyInputSubmitThread(final PharmacyInputConfirmListener owner, final int requestType, final EditText input) {
        super();
        this.owner = owner;
        this.requestType = requestType;
        this.input = input;
    }

    public void run() {
        owner.activity.operationState = 1;
        final Message message = owner.activity.handler.obtainMessage();
        if (2 == requestType) {
            message.what = 1;
        } else {
            message.what = 2;
        }
        try {
            owner.activity.operationState = CallBackApi.askCallBack(owner.activity.userInfo, owner.activity.storeId, 1, requestType, input.getText().toString());
        } catch (HttpHostConnectException e) {
            e.printStackTrace();
            owner.activity.operationState = -10;
        } catch (Exception e) {
            e.printStackTrace();
            owner.activity.operationState = 0;
        }
        message.sendToTarget();
    }
}
