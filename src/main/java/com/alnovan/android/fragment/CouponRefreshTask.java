/*
 * Reloads coupons from page one, replacing couponList, and turns off further loading when
 * totalCount fits in a single page.
 */
package com.alnovan.android.fragment;

class CouponRefreshTask implements Runnable {

    CouponRefreshTask(CouponFragment fragment) {


        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.couponList.clear();
        fragment.pageNo = 1;
        fragment.couponList.addAll(fragment.fetchCoupons());
        fragment.pullDownList.onRefreshComplete();
        fragment.pullDownList.setMore(true);
        // With pageSize 10, a totalCount of 10 disables load-more, while 11 leaves it enabled.
        if (fragment.totalCount <= fragment.pageSize)
            fragment.pullDownList.setMore(false);
        fragment.adapter.notifyDataSetChanged();
        
    }

    final CouponFragment fragment;
}
