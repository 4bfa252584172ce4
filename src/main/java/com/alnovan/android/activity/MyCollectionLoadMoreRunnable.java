package com.alnovan.android.activity;

class MyCollectionLoadMoreRunnable implements Runnable {
	final MyCollectionListActivity activity;
	
	MyCollectionLoadMoreRunnable(MyCollectionListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.pageIndex += 1;
		activity.items.addAll(activity.fetchItems());
		activity.listView.onLoadMoreComplete();
		if (activity.items.size() < activity.totalCount) {
			activity.listView.setMore(true);
		} else {
			activity.listView.setMore(false);
		}
		activity.adapter.notifyDataSetChanged();
	}
}
