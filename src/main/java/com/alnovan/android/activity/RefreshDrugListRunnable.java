/*
 * Reloads the drug list from page 1 after a pull-to-refresh.
 */
package com.alnovan.android.activity;

class RefreshDrugListRunnable implements Runnable {

	private final FindMedicineActivity activity;

	RefreshDrugListRunnable(FindMedicineActivity activity) {
		this.activity = activity;
	}
	
	public void run() {
		
		this.activity.drugList.clear();
		this.activity.pageNo = 1;
		this.activity.drugList.addAll(this.activity.searchDrugs());
		this.activity.pullDownList.onRefreshComplete();
		this.activity.pullDownList.setMore(true);
		// Load more is turned off when all results fit on one page, e.g. totalCount 15 with
		// pageSize 20.
		if (this.activity.totalCount <= this.activity.pageSize) {
			this.activity.pullDownList.setMore(false);
		}
		this.activity.adapter.notifyDataSetChanged();
	}
}
