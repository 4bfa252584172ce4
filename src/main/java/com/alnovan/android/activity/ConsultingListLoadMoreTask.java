/*
 * Loads the next page of advice entries and appends it to the shared list, then updates the list's
 * load-more state and the adapter.
 */
package com.alnovan.android.activity;

class ConsultingListLoadMoreTask implements Runnable {
	
	final ConsultingListAcitivity activity;

	ConsultingListLoadMoreTask(ConsultingListAcitivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// pageNo is advanced before loading so loadAdvices fetches the next page. On a null result
		// it is rolled back, so the next attempt asks for the same page.
		activity.pageNo++;
		java.util.List more = activity.loadAdvices();
		if (more != null)
			activity.adviceList.addAll(more);
		else
			activity.pageNo--;
		activity.pullDownList.onLoadMoreComplete();
		// More pages remain while fewer entries are held than totalCount. For example, 20 of 35
		// keeps load-more on.
		if (activity.adviceList.size() < activity.totalCount)
			activity.pullDownList.setMore(true);
		else
			activity.pullDownList.setMore(false);
		activity.adapter.notifyDataSetChanged();
	}

}
