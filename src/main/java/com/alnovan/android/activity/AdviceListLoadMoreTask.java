package com.alnovan.android.activity;

import android.view.View;

class AdviceListLoadMoreTask implements Runnable{
	final RebateDrugStoresListActivity activity;
	
	AdviceListLoadMoreTask(RebateDrugStoresListActivity activity){
		this.activity = activity;
	}
	@Override
	public void run() {
		activity.pageIndex++;
		activity.storeList.addAll(activity.loadStores());
		activity.pullDownList.onLoadMoreComplete();
		if (activity.storeList.size() < activity.totalCount) {
			activity.pullDownList.setMore(true);
		} else {
			activity.pullDownList.setMore(false);
		}
		activity.emptyView.setVisibility(View.GONE);
		activity.pullDownList.setVisibility(View.VISIBLE);
		activity.adapter.notifyDataSetChanged();
	}

}
