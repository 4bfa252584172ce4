/*
 * Appends the next page of orders to orderList and raises refreshFlag. Load-more stays on while
 * fewer than totalCount orders are held.
 */
package com.alnovan.android.fragment;

class OrdersLoadMoreTask implements Runnable {

    OrdersLoadMoreTask(OrdersFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshFlag = true;
        fragment.pageNo = fragment.pageNo + 1;
        int sizeBefore = fragment.orderList.size();
        fragment.orderList.addAll(fragment.fetchOrders());
        // An empty page undoes the increment, so pageNo stays on the last page that returned
        // orders.
        if (fragment.orderList.size() == sizeBefore) {
            fragment.pageNo = fragment.pageNo - 1;
        }
        fragment.pullDownList.onLoadMoreComplete();
        if (fragment.orderList.size() < fragment.totalCount) {
            fragment.pullDownList.setMore(true);
        } else {
            fragment.pullDownList.setMore(false);
        }
        fragment.adapter.notifyDataSetChanged();
    }

    final OrdersFragment fragment;
}
