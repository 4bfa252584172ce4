/*
 * Loads the next page into items. pageNo is advanced first and rolled back when the fetch added
 * nothing, so the next attempt asks for the same page again.
 */
package com.alnovan.android.activity;

class MyCollectionLoadMoreRunnable implements Runnable {
	final MyCollectionListActivity activity;
	
	MyCollectionLoadMoreRunnable(MyCollectionListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.pageNo += 1;
		int sizeBefore = activity.items.size();
		activity.items.addAll(activity.fetchItems());
		if (activity.items.size() == sizeBefore) {
			activity.pageNo -= 1;
		}
		activity.pullDownList.onLoadMoreComplete();
		// For example, 20 of 45 items keeps load-more enabled, while 45 of 45 turns it off.
		if (activity.items.size() < activity.totalCount) {
			activity.pullDownList.setMore(true);
		} else {
			activity.pullDownList.setMore(false);
		}
		activity.adapter.notifyDataSetChanged();
	}
}
