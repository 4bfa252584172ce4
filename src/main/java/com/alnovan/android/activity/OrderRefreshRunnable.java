/*
 * Reloads orderList from page 1, clearing and refilling the same list object rather than replacing
 * it, then ends the list view's refresh state.
 */
package com.alnovan.android.activity;

class OrderRefreshRunnable implements Runnable {
    
    final OrderManagementActivity activity;
    
    OrderRefreshRunnable(OrderManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.orderList.clear();
        activity.pageIndex = 1;
        activity.orderList.addAll(activity.fetchOrders());
        activity.listView.onRefreshComplete();
        activity.listView.setMore(true);
        // When every order fits on one page, for example totalCount 8 with pageSize 10, loading
        // more is turned off.
        if (activity.totalCount <= activity.pageSize) {
            activity.listView.setMore(false);
        }
        // 通知程序结果集更新
        if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
        }
    }
}
