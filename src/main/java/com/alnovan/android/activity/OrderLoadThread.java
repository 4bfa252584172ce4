/*
 * Replaces orderList with a fresh fetch on a background thread. It then sends a message with what
 * 0, which OrderManagementHandler treats as its default reset case.
 */
package com.alnovan.android.activity;

import android.os.Message;

class OrderLoadThread extends Thread {
    
    final OrderManagementActivity activity;
    
    OrderLoadThread(OrderManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.orderList = activity.fetchOrders();
        Message message = new Message();
        activity.handler.sendMessage(message);
    }
}
