/*
 * Fetches orders on its own thread into orderList and sends uiHandler a blank message. Its what of
 * 0 selects the handler's adapter-setup branch.
 */
package com.alnovan.android.fragment;

import android.os.Message;

class OrdersLoadThread extends Thread {

    OrdersLoadThread(OrdersFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void run() {

        fragment.orderList = fragment.fetchOrders();
        Message message = new Message();
        fragment.uiHandler.sendMessage(message);
    }

    final OrdersFragment fragment;
}
