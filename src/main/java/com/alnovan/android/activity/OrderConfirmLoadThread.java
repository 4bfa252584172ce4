/*
 * Loads the order on a background thread through activity.loadOrder, then sends message 1 so
 * OrderConfirmHandler can fill the screen.
 */
package com.alnovan.android.activity;

import android.os.Message;

class OrderConfirmLoadThread extends Thread {
    
    final OrderConfirmActivity activity;
    
    OrderConfirmLoadThread(OrderConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadOrder();
        Message message = activity.handler.obtainMessage(1);
        activity.handler.sendMessage(message);
    }
}
