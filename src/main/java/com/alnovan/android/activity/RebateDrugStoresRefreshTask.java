/*
 * Reloads drug stores from page 1 for a pull-down refresh, clearing and refilling the same list
 * object rather than replacing it.
 */
package com.alnovan.android.activity;

import android.view.View;

class RebateDrugStoresRefreshTask implements Runnable{
	final RebateDrugStoresListActivity activity;
	
	RebateDrugStoresRefreshTask(RebateDrugStoresListActivity activity){
		this.activity = activity;
	}
	@Override
	public void run() {
		activity.drugStores.clear();
		activity.pageIndex = 1;
		activity.drugStores.addAll(activity.loadDrugStores());
		activity.pullDownListView.onRefreshComplete();
		// More is enabled by default and turned off when every item fits in one page, for example
		// totalCount 8 with pageSize 10.
		activity.pullDownListView.setMore(true);
		if(activity.totalCount <=activity.pageSize){
			activity.pullDownListView.setMore(false);
		}
		// Without an adapter only the data is refreshed and the views are left as they are.
		if(activity.adapter!=null){
			activity.processResultView.setVisibility(View.GONE);
			activity.pullDownListView.setVisibility(View.VISIBLE);
			activity.adapter.notifyDataSetChanged();
		}
	}

}
