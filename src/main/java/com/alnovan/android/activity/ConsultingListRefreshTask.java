/*
 * Reloads the first page of advice entries into the shared list. It ends the pull-to-refresh
 * state, sets load-more from totalCount and pageSize, and refreshes the adapter if one exists.
 */
package com.alnovan.android.activity;

class ConsultingListRefreshTask implements Runnable {
	
	final ConsultingListAcitivity activity;

	ConsultingListRefreshTask(ConsultingListAcitivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.pageNo = 1;
		java.util.Collection loaded = activity.loadAdvices();
		// A null result keeps the old entries, so a failed refresh leaves the list as it was.
		if (loaded != null) {
			activity.adviceList.clear();
			activity.adviceList.addAll(loaded);
		}
		activity.pullDownList.onRefreshComplete();
		activity.pullDownList.setMore(true);
		// When totalCount is 8 and pageSize is 10, one page holds everything, so load-more is
		// switched off again.
		if (activity.totalCount <= activity.pageSize) {
			activity.pullDownList.setMore(false);
		}
		if (activity.adapter != null)
			activity.adapter.notifyDataSetChanged();
	}

}
