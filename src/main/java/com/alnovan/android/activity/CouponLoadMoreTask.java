/*
 * Appends the next page of coupons to the list, then updates the load-more footer and notifies the
 * adapter.
 */
package com.alnovan.android.activity;

/**
 * 加载更多数据
 */
class CouponLoadMoreTask implements Runnable {
	final CouponActivity activity;

	CouponLoadMoreTask(CouponActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// If the page adds nothing, pageNo is rolled back so the next attempt asks for the same
		// page again.
		activity.pageNo++;
		int sizeBefore = activity.coupons.size();
		activity.coupons.addAll(activity.loadCoupons());
		if (activity.coupons.size() == sizeBefore) {
			activity.pageNo--;
		}
		activity.pullDownListView.onLoadMoreComplete();
		// Load-more stays on while fewer than totalCount coupons are loaded, for example 20 of 35.
		if (activity.coupons.size() < activity.totalCount) {
			activity.pullDownListView.setMore(true);
		} else {
			activity.pullDownListView.setMore(false);
		}
		activity.adapter.notifyDataSetChanged();
	}
}
