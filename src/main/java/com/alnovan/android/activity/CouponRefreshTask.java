/*
 * Reloads coupons from page 1 after a pull-down refresh, replacing the list contents in place so
 * the adapter keeps the same list object.
 */
package com.alnovan.android.activity;

/**
 * 刷新数据
 */
class CouponRefreshTask implements Runnable {
	final CouponActivity activity;

	CouponRefreshTask(CouponActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// 清空数据
		activity.coupons.clear();
		// 设置起始页数
		activity.pageNo = 1;
		// 重新加载
		activity.coupons.addAll(activity.loadCoupons());
		// 刷新
		activity.pullDownListView.onRefreshComplete();
		// 设置是否需要加载更多
		activity.pullDownListView.setMore(true);
		// Load-more is turned off when everything fits on one page, for example totalCount 8 with
		// pageSize 10.
		if (activity.totalCount <= activity.pageSize) {
			activity.pullDownListView.setMore(false);
		}
		activity.adapter.notifyDataSetChanged();
	}
}
