package com.alnovan.android.activity;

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
		activity.advices.clear();
		activity.pageIndex = 1;
		activity.advices.addAll(activity.fetchAdvices());
		
		activity.listView.onRefreshComplete();
		activity.listView.setMore(true);
		// A single page when totalCount fits in pageSize, e.g. 5 of 10.
		if(activity.totalCount<=activity.pageSize){
			activity.listView.setMore(false);
		}
		// The null check lets the refresh run before an adapter exists.
		if(activity.adapter!=null){
			activity.adapter.notifyDataSetChanged();
		}
	}
};
