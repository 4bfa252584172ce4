/*
 * Loads the next page, appends it to consultingList, then sets the widget's load-more state from
 * totalCount.
 */
package com.alnovan.android.fragment;

class ConsultingListLoadMoreTask implements Runnable {

	final ConsultingListFragment fragment;
	ConsultingListLoadMoreTask(ConsultingListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		// pageNo advances before the fetch and is rolled back if the load fails.
		this.fragment.pageNo += 1;
		java.util.Collection loaded = this.fragment.loadConsultings();
		if (loaded != null) {
			this.fragment.consultingList.addAll(loaded);
		} else {
			this.fragment.pageNo -= 1;
		}
		this.fragment.pullDownList.onLoadMoreComplete();
		// Example: totalCount 25 with 20 rows keeps loading enabled; at 25 rows it is switched
		// off.
		if (this.fragment.consultingList.size() < this.fragment.totalCount) {
			this.fragment.pullDownList.setMore(true);
		} else {
			this.fragment.pullDownList.setMore(false);
		}
		this.fragment.adapter.notifyDataSetChanged();
	}
}
