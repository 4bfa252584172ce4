/*
 * Handles the order-state button of an order row by reading the row's orderState from its map and
 * acting on it. State 0 opens OrderConfirmActivity for a result, and states 1 and 2 ask for
 * confirmation in a dialog whose yes button hands off to a cancel listener. States 3 to 6 show a
 * toast, and -1 shows the map's rejectReason. Any other state does nothing.
 */
package com.alnovan.android.adapter;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.alnovan.android.R;
import com.alnovan.android.activity.OrderActivity;
import com.alnovan.android.activity.OrderConfirmActivity;

import java.util.Map;

/**
 * 下单、取消、状态提示
 *
 */
class OrderActionClickListener implements android.view.View.OnClickListener {

    /**
     * Package-visible so the dialog listeners created here can reach the adapter's orders and
     * fragment through it.
     */
    final OrderListAdapter adapter;
    private final int position;

    OrderActionClickListener(OrderListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        Intent intent;
        // orderState must be present and its string form must parse as an int, or this throws;
        // each branch reads the map again.
        if (Integer.valueOf(((Map) adapter.orders.get(position)).get("orderState").toString()) == 0) {
            intent = new Intent(adapter.context, OrderConfirmActivity.class);
            intent.putExtra("flag", 0);
            // orderId is parsed from its string form, so both a Long and a numeric string work.
            intent.putExtra("orderId", Long.valueOf(((Map) adapter.orders.get(position)).get("orderId").toString()));
            // The context must be an OrderActivity; request code 110 and flag 0 match the state-0
            // launch in OrderDetailClickListener.
            intent.putExtra("position", position);

            ((OrderActivity) adapter.context).startActivityForResult(intent, 110);

        } else if (Integer.valueOf(((Map) adapter.orders.get(position)).get("orderState").toString()) == 1) {


            new AlertDialog.Builder(adapter.context).setTitle("提示")
                    .setMessage("您是否确定取消订单？")
                    .setPositiveButton("是", new OrderCancelState1Listener(this, position))
                    .setNegativeButton("否", new OrderCancelState1DismissListener(this)).show();
        } else if (Integer.valueOf(((Map) adapter.orders.get(position)).get("orderState").toString()) == 2) {

            new AlertDialog.Builder(adapter.context).setTitle("提示")
                    .setMessage("您是否确定取消订单？")
                    .setPositiveButton("是", new OrderCancelState2Listener(this, position))
                    .setNegativeButton("否", new OrderCancelState2DismissListener(this)).show();
        } else if (Integer.valueOf(((Map) adapter.orders.get(position)).get("orderState").toString()) == 3) {

            Toast.makeText(adapter.context, "您的商品已在配送中,谢谢惠顾！", Toast.LENGTH_LONG).show();
        } else if (Integer.valueOf(((Map) adapter.orders.get(position)).get("orderState").toString()) == 4) {

            Toast.makeText(adapter.context, "您的商品已送达,谢谢惠顾！", Toast.LENGTH_LONG).show();
        } else if (Integer.valueOf(((Map) adapter.orders.get(position)).get("orderState").toString()) == 5) {

            Toast.makeText(adapter.context, "您已获取您的商品,欢迎再次惠顾！", Toast.LENGTH_LONG).show();
        } else if (Integer.valueOf(((Map) adapter.orders.get(position)).get("orderState").toString()) == 6) {

            Toast.makeText(adapter.context, "您的预约单已取消,欢迎下次惠顾！", Toast.LENGTH_LONG).show();
        } else if (Integer.valueOf(((Map) adapter.orders.get(position)).get("orderState").toString()) == -1) {

            // For state -1, rejectReason must be present, because its toString is called.
            new AlertDialog.Builder(adapter.context)
                    .setTitle(R.string.rejectReason)
                    .setMessage(((Map) adapter.orders.get(position)).get("rejectReason").toString())
                    .setPositiveButton("确定", new RejectReasonDismissListener(this))
                    .show();
        }
    }
}
