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
		activity.drugStores.addAll(activity.loadDrugStores());
		activity.pullDownListView.onLoadMoreComplete();
		if (activity.drugStores.size() < activity.totalCount) {
			activity.pullDownListView.setMore(true);
		} else {
			activity.pullDownListView.setMore(false);
		}
		activity.processResultView.setVisibility(View.GONE);
		activity.pullDownListView.setVisibility(View.VISIBLE);
		activity.adapter.notifyDataSetChanged();
	}

}
