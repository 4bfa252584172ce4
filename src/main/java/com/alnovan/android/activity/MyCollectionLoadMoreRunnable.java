package com.alnovan.android.activity;

class MyCollectionLoadMoreRunnable implements Runnable {
	final MyCollectionListActivity activity;
	
	MyCollectionLoadMoreRunnable(MyCollectionListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.pageNo += 1;
		activity.items.addAll(activity.fetchItems());
		activity.pullDownList.onLoadMoreComplete();
		if (activity.items.size() < activity.totalCount) {
			activity.pullDownList.setMore(true);
		} else {
			activity.pullDownList.setMore(false);
		}
		activity.adapter.notifyDataSetChanged();
	}
}
