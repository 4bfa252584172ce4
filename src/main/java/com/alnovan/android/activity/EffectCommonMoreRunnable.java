/*
 * Fetches the next effects page, appends it to items and sets the load-more footer against
 * totalCount.
 */
package com.alnovan.android.activity;

/** 
 * 上拉加载数据
 */
class EffectCommonMoreRunnable implements Runnable {

	/** 所属Activity对象实例 */
	final EffectCommonActivity activity;
	
	EffectCommonMoreRunnable(EffectCommonActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// 页码加一
		this.activity.pageIndex = this.activity.pageIndex + 1;
		int sizeBefore = this.activity.items.size();
		// 查询数据
		this.activity.items.addAll(this.activity.fetchEffects());
		// If the page added nothing, the index steps back so the next pull retries it; 2 goes to 3
		// and returns to 2.
		if(this.activity.items.size() == sizeBefore) {
			this.activity.pageIndex = this.activity.pageIndex - 1;
		}
		// 上拉加载更多完成
		this.activity.pullDownListView.onLoadMoreComplete();
		// 如果还有未加载的数据
		if(this.activity.items.size() < this.activity.totalCount) {
			this.activity.pullDownListView.setMore(true);
		} else {
			this.activity.pullDownListView.setMore(false);
		}
		// 绑定数据
		this.activity.adapter.notifyDataSetChanged();
	}
	
}
