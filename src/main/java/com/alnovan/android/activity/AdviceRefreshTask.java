/*
 * Reloads the first page of advices into the activity's shared list, then ends the pull list's
 * refresh, sets its more-flag and redraws the adapter.
 */
package com.alnovan.android.activity;

import java.util.List;

/**
 * 刷新数据任务
 */
class AdviceRefreshTask implements Runnable {
	final AdviceListAcitivity activity;
	AdviceRefreshTask(AdviceListAcitivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {			
		activity.pageIndex = 1;
		List fresh = activity.fetchAdvices();
		// If either list is null, the old entries stay as they are, but the list view still
		// finishes refreshing.
		if (activity.advices != null && fresh != null) {
			activity.advices.clear();
			activity.advices.addAll(fresh);
		}
		
		activity.listView.onRefreshComplete();
		activity.listView.setMore(true);
		// One page covers every record: totalCount 8 with pageSize 10 turns loading more off.
		if(activity.totalCount<=activity.pageSize){
			activity.listView.setMore(false);
		}
		if(activity.adapter!=null){
			activity.adapter.notifyDataSetChanged();
		}
	}
};
