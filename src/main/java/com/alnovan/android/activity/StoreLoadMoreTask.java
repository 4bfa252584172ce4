/*
 * Appends the next page of items and updates the pull list's more-flag from the total count.
 */
package com.alnovan.android.activity;

class StoreLoadMoreTask implements Runnable {
	final StoreCommonActivity activity;
	StoreLoadMoreTask(StoreCommonActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.pageIndex++ ;
		int sizeBefore = activity.items.size();
		activity.items.addAll(activity.fetchItems());
		// An empty page undoes the increment, so the next attempt asks for the same page again:
		// page 3 returning nothing sets pageIndex back to 2.
		if (activity.items.size() == sizeBefore) {
			activity.pageIndex--;
		}
		activity.pullDownListView.onLoadMoreComplete();
		if (activity.items.size() < activity.totalCount) { // 假如当前加载记录总数还小于查询总数，则能加载更多
			activity.pullDownListView.setMore(true);
		}else{
			activity.pullDownListView.setMore(false);
		}
		activity.adapter.notifyDataSetChanged();
	}
};
