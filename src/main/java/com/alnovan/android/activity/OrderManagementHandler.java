/*
 * Updates OrderManagementActivity after background work, with checks in a fixed order. resultCode
 * 500 or -10 shows that status, and a null or empty orderList shows status 2. Only then does
 * msg.what decide: 2 refreshes the list, 3 applies newState to selectedOrder on success, and 5
 * removes the row at position on success. Anything else, such as OrderLoadThread's message 0,
 * resets the status view and tabs. The title is updated and the progress dialog dismissed after
 * every message.
 */
package com.alnovan.android.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class OrderManagementHandler extends Handler {

    final OrderManagementActivity activity;

    OrderManagementHandler(OrderManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // 判断是否出现网络异常
        if (activity.resultCode == 500) {
            activity.stateView.showStatus( 500);
        } else if (activity.resultCode == -10) {
            activity.stateView.showStatus( -10);
        } else if (activity.orderList == null || activity.orderList.size() == 0) {
            activity.stateCode = 2;
            activity.stateView.showStatus( 2);
        } else if (msg.what == 2) {
            activity.adapter.notifyDataSetChanged();
        } else if (msg.what == 3) {
            // arg1 of 1 marks success; the toast with activity.message shows either way.
            if (msg.arg1 == 1) {
                activity.selectedOrder.put("orderState", activity.newState);
                activity.adapter.notifyDataSetChanged();
            }
            Toast.makeText( activity, //
                    activity.message, //
                    Toast.LENGTH_SHORT).show();
        } else if (msg.what == 5) {
            if (msg.arg1 == 1) {
                activity.orderList.remove( activity.position);
                activity.adapter.notifyDataSetChanged();
            }
            Toast.makeText( activity, //
                activity.message, //
                Toast.LENGTH_SHORT).show();
        } else {
            // 复位状态
            activity.stateView.hideStatus();
            activity.refreshTabs();
            activity.listView.setVisibility(View.VISIBLE);
        }
        // 刷新标题栏
        activity.updateTitle();
        // 关闭进度条对话框
        activity.progressDialog.dismiss();
    }
}
