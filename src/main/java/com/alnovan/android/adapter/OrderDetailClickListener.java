/*
 * Opens OrderConfirmActivity when an order's store-total area is clicked, passing orderState,
 * orderId and position. State 0 launches with flag 0 and request code 110, and every other state
 * launches with flag 1 and code 150. The returning result can therefore be told apart by its
 * request code.
 */
package com.alnovan.android.adapter;

import android.content.Intent;
import android.view.View;

import com.alnovan.android.activity.OrderActivity;
import com.alnovan.android.activity.OrderConfirmActivity;

import java.util.Map;

/**
 * 订单详细
 *
 */
class OrderDetailClickListener implements android.view.View.OnClickListener {

    final OrderListAdapter adapter;
    private final int position;

    OrderDetailClickListener(OrderListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        // The adapter's context must be an OrderActivity, because it is the one that starts the
        // activity for a result.
        OrderActivity act = (OrderActivity) adapter.context;
        Intent intent;

        // Example: an orderState of "4" parses to 4, takes the else branch and launches with flag
        // 1 and code 150.
        if (Integer.valueOf(((Map) adapter.orders.get(position)).get("orderState").toString()) == 0) {

            intent = new Intent(act, OrderConfirmActivity.class);
            intent.putExtra("flag", 0);
            intent.putExtra("state", Integer.valueOf(((Map) adapter.orders.get(position)).get("orderState").toString()));
            intent.putExtra("orderId", Long.valueOf(((Map) adapter.orders.get(position)).get("orderId").toString()));
            intent.putExtra("position", position);
            act.startActivityForResult(intent, 110);
        } else {

            intent = new Intent(act, OrderConfirmActivity.class);
            intent.putExtra("flag", 1);
            intent.putExtra("state", Integer.valueOf(((Map) adapter.orders.get(position)).get("orderState").toString()));
            intent.putExtra("orderId", Long.valueOf(((Map) adapter.orders.get(position)).get("orderId").toString()));
            intent.putExtra("position", position);
            act.startActivityForResult(intent, 150);
        }
    }
}
