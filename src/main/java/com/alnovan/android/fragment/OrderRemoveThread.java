/*
 * Removes an order through OrderApi on its own thread. It leaves a toast text in fragment.message,
 * an error class in errorCode and the success flag in the message's arg1 for the handler.
 */
package com.alnovan.android.fragment;

import android.os.Message;

import com.alnovan.android.R;
import com.alnovan.android.api.OrderApi;

import org.apache.http.conn.HttpHostConnectException;

class OrderRemoveThread extends Thread {

    OrderRemoveThread(OrdersFragment fragment, Long orderId) {
        super();
        this.fragment = fragment;
        this.orderId = orderId;
    }

    @Override
    public void run() {
        boolean result = false;
        try {
            fragment.errorCode = 1;
            // A false return keeps errorCode at 1, so the handler still toasts the failure text
            // instead of showing an error view.
            if (!OrderApi.removeOrder(fragment.loginInfo, orderId)) {
                fragment.message = fragment.getResources().getString(R.string.order_remove_fail);
            } else {
                // the order is removed, even if reading the message below fails
                result = true;
                fragment.message = fragment.getResources().getString(R.string.order_remove_success);
            }
        } catch (HttpHostConnectException e) {
            e.printStackTrace();
            fragment.errorCode = -10;
        } catch (Exception e) {
            e.printStackTrace();
            fragment.errorCode = 500;
        }
        Message message = new Message();
        message.what = 5;
        // An arg1 of 1 tells the handler, under what 5, to drop orderPosition from orderList.
        message.arg1 = result ? 1 : 0;
        fragment.uiHandler.sendMessage(message);
    }

    final OrdersFragment fragment;
    private final Long orderId;
}
