/*
 * Pull-to-refresh reload that clears items, resets pageNo to 1, refetches and notifies the
 * adapter. An exception is printed and skips the remaining steps.
 */
package com.alnovan.android.activity;

class MyCollectionRefreshRunnable implements Runnable {
	final MyCollectionListActivity activity;
	
	MyCollectionRefreshRunnable(MyCollectionListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			activity.items.clear();
			activity.pageNo = 1;
			activity.items.addAll(activity.fetchItems());
			
			activity.pullDownList.onRefreshComplete();
			activity.pullDownList.setMore(true);
			// For example, totalCount 8 with pageSize 10 fits on one page, so load-more is turned
			// off.
			if (activity.totalCount <= activity.pageSize) {
				activity.pullDownList.setMore(false);
			}
			
			activity.adapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
