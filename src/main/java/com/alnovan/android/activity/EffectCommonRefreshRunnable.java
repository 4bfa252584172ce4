/*
 * Clears and refills the existing items list from page 1, ends the pull-to-refresh animation and
 * refreshes the adapter.
 */
package com.alnovan.android.activity;

/**
 * 做相应的拉动刷新
 */
class EffectCommonRefreshRunnable implements Runnable {
	
	/** 所属EffectCommonActivity的实例 */
	final EffectCommonActivity activity;
	
	EffectCommonRefreshRunnable(EffectCommonActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// 清空列表
		this.activity.items.clear();
		// 重置页码
		this.activity.pageIndex = 1;
		// 加载数据
		this.activity.items.addAll(this.activity.fetchEffects());
		// 拉动刷新完成
		this.activity.pullDownListView.onRefreshComplete();
		// 支持上拉加载更多
		this.activity.pullDownListView.setMore(true);
		// 如果总数不超过每页条数，不再加载更多
		if(this.activity.totalCount <= this.activity.pageSize) {
			// When totalCount is at most pageSize, such as 6 with pageSize 10, the first page is
			// everything, so load-more is turned back off.
			this.activity.pullDownListView.setMore(false);
		}
		// 绑定数据
		this.activity.adapter.notifyDataSetChanged();
	}
	
}
