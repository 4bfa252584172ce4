/*
 * Refreshes the store list from page one: clears the items, fetches again, ends the refresh
 * animation and sets the more-flag.
 */
package com.alnovan.android.activity;

class StoreRefreshTask implements Runnable {
	final StoreCommonActivity activity;
	StoreRefreshTask(StoreCommonActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.items.clear();
		activity.pageIndex = 1;
		activity.items.addAll(activity.fetchItems());
		activity.pullDownListView.onRefreshComplete();
		activity.pullDownListView.setMore(true);
		// With totalCount 20 and pageSize 10, more stays on; with a total of 10 or fewer it turns
		// off.
		if (activity.totalCount <= activity.pageSize) {
			activity.pullDownListView.setMore(false);
		}
		activity.adapter.notifyDataSetChanged();
	}
};
