/*
 * The yes button for cancelling a state 1 order. It calls the fragment's updateOrder with the
 * row's orderId, state 6 and the row's map; orderId must already be a Long, since it is cast
 * rather than parsed.
 */
package com.alnovan.android.adapter;

import android.content.DialogInterface;

import java.util.Map;

class OrderCancelState1Listener implements android.content.DialogInterface.OnClickListener {
    final OrderActionClickListener actionListener;
    private final int position;

    OrderCancelState1Listener(OrderActionClickListener orderActionClickListener, int position) {
        this.actionListener = orderActionClickListener;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        actionListener.adapter.fragment.updateOrder(((Long) ((Map) actionListener.adapter.orders.get(position)).get("orderId")), 6, (Map) actionListener.adapter.orders.get(position));
    }
}
