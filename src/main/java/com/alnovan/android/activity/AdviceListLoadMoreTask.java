/*
 * Loads the next page of drug stores into the list held by RebateDrugStoresListActivity, then
 * updates the pull-down list's load-more state.
 */
package com.alnovan.android.activity;

import android.view.View;

class AdviceListLoadMoreTask implements Runnable{
	final RebateDrugStoresListActivity activity;
	
	AdviceListLoadMoreTask(RebateDrugStoresListActivity activity){
		this.activity = activity;
	}
	@Override
	public void run() {
		// The page index is advanced so that loadDrugStores fetches the next page. If nothing was
		// added it is stepped back, so the next attempt asks for the same page again.
		activity.pageIndex++;
		int sizeBefore = activity.drugStores.size();
		activity.drugStores.addAll(activity.loadDrugStores());
		if (activity.drugStores.size() == sizeBefore) {
			activity.pageIndex--;
		}
		activity.pullDownListView.onLoadMoreComplete();
		// More is offered only while fewer items are held than totalCount. For example, 20 of 35
		// keeps it on and 35 of 35 turns it off.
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
