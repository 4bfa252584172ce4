/*
 * Reloads the drug list from page 1 for the currently selected symptoms. It replaces the contents
 * of activity.infoList in place so the existing adapter sees the change, and updates
 * pullDownList's refresh and load-more state.
 */
package com.alnovan.android.activity;

import com.alnovan.android.domain.OrderDetail;

//下拉分页
class DiseaseInfoPageResetTask implements Runnable {

	final DiseaseInfoActivity activity;
	
	DiseaseInfoPageResetTask(DiseaseInfoActivity activity){
		this.activity = activity;
	}
	@Override
	public void run() {

		// Cleared before the query so rows from earlier pages are not kept.
		activity.infoList.clear();
		activity.pageIndex = 1;
		activity.collectSymptomIds();
		OrderDetail orderDetail = activity.queryDiseaseInfo();
		activity.infoList.addAll(orderDetail.getLines());
		activity.pullDownList.onRefreshComplete();
		activity.pullDownList.setMore(true);
		// When the total fits on one page there is nothing more to load; for example, 8 results
		// with a page size of 10 turns load-more off.
		if(activity.totalCount <= activity.pageSize) {
			activity.pullDownList.setMore(false);
		}
		activity.listAdapter.notifyDataSetChanged();
	}
}
