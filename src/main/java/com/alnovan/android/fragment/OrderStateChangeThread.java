/*
 * Changes an order's state through OrderApi on its own thread, then sends uiHandler what 3 with
 * arg1 marking success. fragment.message carries the toast text and errorCode carries the failure
 * class.
 */
package com.alnovan.android.fragment;

import android.os.Message;

import com.alnovan.android.R;
import com.alnovan.android.api.OrderApi;

import org.apache.http.conn.HttpHostConnectException;

class OrderStateChangeThread extends Thread {

    OrderStateChangeThread(OrdersFragment fragment, Long orderId, int state) {
        super();
        this.fragment = fragment;
        this.orderId = orderId;
        this.state = state;
    }

    @Override
    public void run() {
        boolean result = false;
        try {
            fragment.errorCode = 1;
            if (!OrderApi.updateOrderState(2, fragment.loginInfo, orderId, state)) {
                // A false return sets errorCode to 500, so the handler takes its error branch and
                // the failure text set next is never toasted.
                fragment.errorCode = 500;
                fragment.message = fragment.getResources().getString(R.string.sm_statechange_fail);
            } else {
                // the state has changed, even if reading the message below fails
                result = true;
                fragment.message = fragment.getResources().getString(R.string.sm_statechange_success);
            }
        } catch (HttpHostConnectException e) {
            e.printStackTrace();
            // -10 marks a failed connection to the host; every other exception maps to 500.
            fragment.errorCode = -10;
        } catch (Exception e) {
            e.printStackTrace();
            fragment.errorCode = 500;
        }
        Message message = new Message();
        message.what = 3;
        message.arg1 = result ? 1 : 0;
        fragment.uiHandler.sendMessage(message);
    }

    final OrdersFragment fragment;
    private final Long orderId;
    private final int state;
}
