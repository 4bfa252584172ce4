/*
 * Reloads page 1 and replaces consultingList's contents in place; on a failed fetch the old rows
 * stay.
 */
package com.alnovan.android.fragment;

class ConsultingListRefreshTask implements Runnable {

	final ConsultingListFragment fragment;
	
	ConsultingListRefreshTask(ConsultingListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		this.fragment.pageNo = 1;
		java.util.Collection loaded = this.fragment.loadConsultings();
		if (loaded != null) {
			this.fragment.consultingList.clear();
			this.fragment.consultingList.addAll(loaded);
		}
		this.fragment.pullDownList.onRefreshComplete();
		this.fragment.pullDownList.setMore(true);
		// totalCount keeps its last value when the fetch fails, so this check then uses the
		// previous count.
		if (this.fragment.totalCount <= this.fragment.pageSize) {
			this.fragment.pullDownList.setMore(false);
		}
		if (this.fragment.adapter != null) {
			this.fragment.adapter.notifyDataSetChanged();
		}
	}
}
