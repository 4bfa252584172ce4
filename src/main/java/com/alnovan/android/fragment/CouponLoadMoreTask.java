/*
 * Appends the next page of coupons to the fragment's shared couponList. It then tells the
 * pull-down list whether more remain by comparing the list size with totalCount.
 */
package com.alnovan.android.fragment;

class CouponLoadMoreTask implements Runnable {

    CouponLoadMoreTask(CouponFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshFlag = true;
        fragment.pageNo = fragment.pageNo + 1;
        int sizeBefore = fragment.couponList.size();
        fragment.couponList.addAll(fragment.fetchCoupons());
        // If the fetch added nothing, pageNo is rolled back so that the next load-more asks for
        // the same page again.
        if (fragment.couponList.size() == sizeBefore)
            fragment.pageNo = fragment.pageNo - 1;
        fragment.pullDownList.onLoadMoreComplete();
        if (fragment.couponList.size() < fragment.totalCount)
            fragment.pullDownList.setMore(true);
        else
            fragment.pullDownList.setMore(false);
        fragment.adapter.notifyDataSetChanged();
    }

    final CouponFragment fragment;
}
