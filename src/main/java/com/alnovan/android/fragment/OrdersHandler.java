/*
 * Applies results posted by the order threads to OrdersFragment on the thread that created the
 * handler. It checks errors and the empty case first, then by msg.what does a list refresh, a
 * state change, a removal or the first adapter setup. Each message ends by updating the more state
 * and dismissing progressDialog.
 */
package com.alnovan.android.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class OrdersHandler extends Handler {

    OrdersHandler(OrdersFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Errors take priority over msg.what, so a failed change or removal shows the error view
        // with no toast.
        if (fragment.errorCode == 500) {
            fragment.showError(500);
        } else if (fragment.errorCode == -10) {
            fragment.showError(-10);
        } else if (fragment.orderList != null && fragment.orderList.size() != 0) {
            if (msg.what == 2) {
                fragment.adapter.notifyDataSetChanged();
            } else if (msg.what == 3) {
                if (msg.arg1 == 1) {
                    fragment.editedValues.put("orderState", fragment.editedPosition);
                    fragment.adapter.notifyDataSetChanged();
                }
                Toast.makeText(fragment.activity, fragment.message, Toast.LENGTH_SHORT).show();
            } else if (msg.what == 5) {
                if (msg.arg1 == 1) {
                   // The removal needs arg1 of 1 from the remove thread; the toast shows
                   // fragment.message on success or failure.
                   fragment.orderList.remove(fragment.orderPosition);
                    fragment.adapter.notifyDataSetChanged();
                }
                Toast.makeText(fragment.activity, fragment.message, Toast.LENGTH_SHORT).show();
            } else {
                fragment.hideEmptyView();
                fragment.setupAdapter();
                 fragment.pullDownList.setVisibility(View.VISIBLE);
            }
        } else {
            // 列表为空
            fragment.status = 2;
            fragment.showError(2);
        }
         fragment.updateMoreState();
        fragment.progressDialog.dismiss();
    }

    final OrdersFragment fragment;
}
