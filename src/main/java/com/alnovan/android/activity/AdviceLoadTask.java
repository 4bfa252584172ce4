/*
 * Loads the next page of advices into the activity's shared list, then updates the list view's
 * load-more state and refreshes the adapter.
 */
package com.alnovan.android.activity;

import java.util.List;

class AdviceLoadTask implements Runnable {
	final AdviceListAcitivity activity;
	
	AdviceLoadTask(AdviceListAcitivity acitivity){
		this.activity = acitivity;
	}
	
	@Override
	public void run() {
		// The page index moves forward before the fetch and is rolled back on a null result: for
		// example, 2 becomes 3, and a null fetch returns it to 2.
		activity.pageIndex++;
		List more = activity.fetchAdvices();
		if (more != null) {
			activity.advices.addAll(more);
		} else {
			activity.pageIndex--;
		}
		
		activity.listView.onLoadMoreComplete();
		// More pages are offered while the loaded count is below totalCount: 20 loaded of 45 gives
		// true.
		if (activity.advices.size() < activity.totalCount) {
			activity.listView.setMore(true);
		} else {
			activity.listView.setMore(false);
		}
		activity.adapter.notifyDataSetChanged();
	}
}
