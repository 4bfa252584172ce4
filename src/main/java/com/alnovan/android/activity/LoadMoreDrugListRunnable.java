/*
 * Appends the next page of results to the drug list and updates the pull list's load-more state.
 */
package com.alnovan.android.activity;

class LoadMoreDrugListRunnable implements Runnable {

	private final FindMedicineActivity activity;

	LoadMoreDrugListRunnable(FindMedicineActivity activity) {
		this.activity = activity;
	}

	public void run() {

		this.activity.pageNo += 1;
		int sizeBefore = this.activity.drugList.size();
		this.activity.drugList.addAll(this.activity.searchDrugs());
		// An empty page undoes the increment, so the next attempt asks for the same page again.
		if (this.activity.drugList.size() == sizeBefore)
			this.activity.pageNo -= 1;
		this.activity.pullDownList.onLoadMoreComplete();
		// More is offered while fewer items are held than totalCount, e.g. 20 of 45.
		if (this.activity.drugList.size() < this.activity.totalCount)
			this.activity.pullDownList.setMore(true);
		else {
			this.activity.pullDownList.setMore(false);
		}
		this.activity.adapter.notifyDataSetChanged();
	}
}
