/*
 * When the row's delete image is clicked, passes the row's orderId, parsed from its string form,
 * and the row position to the fragment's cancelOrder.
 */
package com.alnovan.android.adapter;

import android.view.View;

import java.util.Map;

/**
 * 删除订单
 */
class OrderDeleteClickListener implements android.view.View.OnClickListener {

    final OrderListAdapter adapter;
    private final int position;

    OrderDeleteClickListener(OrderListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        adapter.fragment.cancelOrder(Long.valueOf(((Map) adapter.orders.get(position)).get("orderId").toString()), position);
    }
}
