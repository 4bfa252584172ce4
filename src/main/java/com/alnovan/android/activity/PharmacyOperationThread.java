/*
 * Worker thread that sends a callback request with no phone number for the given request type. It
 * stores the API result in operationState, or -10 on a connection failure and 0 on other errors,
 * then sends the message.
 */
package com.alnovan.android.activity;

import android.os.Message;

import com.alnovan.android.api.CallBackApi;

import org.apache.http.conn.HttpHostConnectException;

class PharmacyOperationThread extends Thread {

    private final PharmacyItemClickListener owner;
    private final int requestType;

    PharmacyOperationThread(PharmacyItemClickListener owner, final int requestType) {
        super();
        this.owner = owner;
        this.requestType = requestType;
    }

    public void run() {
        owner.activity.operationState = 1;
        final Message message = owner.activity.handler.obtainMessage();
        if (2 == requestType) {
            message.what = 1;
        } else {
            message.what = 2;
        }
        // arg1 carries the request type, so when the state comes back -2 the handler can pass it
        // to showCallDialog. The what code is 1 for type 2 and 2 otherwise.
        message.arg1 = requestType;
        try {
            owner.activity.operationState = CallBackApi.askCallBack(owner.activity.userInfo, owner.activity.storeId, 1, requestType, null);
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
