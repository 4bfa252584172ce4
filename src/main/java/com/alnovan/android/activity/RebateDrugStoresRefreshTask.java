package com.alnovan.android.activity;

import android.view.View;

class RebateDrugStoresRefreshTask implements Runnable{
	final RebateDrugStoresListActivity activity;
	
	RebateDrugStoresRefreshTask(RebateDrugStoresListActivity activity){
		this.activity = activity;
	}
	@Override
	public void run() {
		activity.storeList.clear();
		activity.pageIndex = 1;
		activity.storeList.addAll(activity.loadStores());
		activity.pullDownList.onRefreshComplete();
		activity.pullDownList.setMore(true);
		if(activity.totalCount <=activity.pageSize){
			activity.pullDownList.setMore(false);
		}
		if(activity.adapter!=null){
			activity.emptyView.setVisibility(View.GONE);
			activity.pullDownList.setVisibility(View.VISIBLE);
			activity.adapter.notifyDataSetChanged();
		}
	}

}
