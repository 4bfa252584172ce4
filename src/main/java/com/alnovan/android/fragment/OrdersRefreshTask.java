/*
 * Rebuilds orderList from page one and disables load-more when totalCount is at most pageSize; for
 * example, 20 orders with pageSize 20 leave nothing more.
 */
package com.alnovan.android.fragment;

class OrdersRefreshTask implements Runnable {

    OrdersRefreshTask(OrdersFragment fragment) {


        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.orderList.clear();
        fragment.pageNo = 1;
        fragment.orderList.addAll(fragment.fetchOrders());
        fragment.pullDownList.onRefreshComplete();
        fragment.pullDownList.setMore(true);
        if (fragment.totalCount <= fragment.pageSize) {
            fragment.pullDownList.setMore(false);
        }
        // Skips the redraw when no adapter has been set, as when the first load came back empty.
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
    }

    final OrdersFragment fragment;
}
