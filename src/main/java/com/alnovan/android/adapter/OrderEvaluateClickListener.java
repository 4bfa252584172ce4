/*
 * Opens OrderEvaluationActivity for the clicked order with request code 85, passing its orderId,
 * score, content and position.
 */
package com.alnovan.android.adapter;

import android.content.Intent;
import android.view.View;

import com.alnovan.android.activity.OrderActivity;
import com.alnovan.android.activity.OrderEvaluationActivity;

import java.util.Map;

class OrderEvaluateClickListener implements android.view.View.OnClickListener {
    final OrderListAdapter adapter;
    private final int position;

    OrderEvaluateClickListener(OrderListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent();
        // The map must hold orderId, score and content; each is read through toString, so a
        // missing key throws, and score must parse as a float.
        intent.putExtra("orderId", Long.valueOf(((Map) adapter.orders.get(position)).get("orderId").toString()));
        intent.putExtra("score", Float.parseFloat(((Map) adapter.orders.get(position)).get("score").toString()));
        intent.putExtra("content", ((Map) adapter.orders.get(position)).get("content").toString());
        intent.putExtra("position", position);
        // The context must be an OrderActivity, since it starts the activity below.
        intent.setClass(adapter.context, OrderEvaluationActivity.class);

        ((OrderActivity) adapter.context).startActivityForResult(intent, 85);
    }
}
