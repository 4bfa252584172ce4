/*
 * Appends the next page of orders to OrderManagementActivity's orderList.
 */
package com.alnovan.android.activity;

class OrderLoadMoreRunnable implements Runnable {
    
    final OrderManagementActivity activity;
    
    OrderLoadMoreRunnable(OrderManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The page index is advanced before fetching and rolled back if nothing is added. For
        // example, an empty page 3 returns pageIndex to 2.
        activity.pageIndex++;
        int sizeBefore = activity.orderList.size();
        activity.orderList.addAll(activity.fetchOrders());
        if (activity.orderList.size() == sizeBefore) {
            activity.pageIndex--;
        }
        activity.listView.onLoadMoreComplete();
        // 判断是否还有条目可以加载
        if (activity.orderList.size() < activity.totalCount) {
            activity.listView.setMore(true);
        } else {
            activity.listView.setMore(false);
        }
        activity.adapter.notifyDataSetChanged();
    }
}
