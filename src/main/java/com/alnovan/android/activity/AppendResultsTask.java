/*
 * Loads the next result page into DiseaseNameSearchActivity's list, updates the pull-down list's
 * load-more state, then refreshes the adapter.
 */
package com.alnovan.android.activity;

class AppendResultsTask implements Runnable {
	
	final DiseaseNameSearchActivity activity;

	AppendResultsTask(DiseaseNameSearchActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.pageIndex = activity.pageIndex + 1;
		int sizeBefore = activity.searchResults.size();
		activity.searchResults.addAll(activity.searchDiseases());
		// If the fetch added nothing, the page index is stepped back, so the next load-more asks
		// for the same page again.
		if (activity.searchResults.size() == sizeBefore) {
			activity.pageIndex = activity.pageIndex - 1;
		}

		activity.pullDownList.onLoadMoreComplete();
		// Load-more stays enabled only while fewer items are held than totalCount; for example, 20
		// held of 45 keeps it on.
		if (activity.searchResults.size() < activity.totalCount) {
			activity.pullDownList.setMore(true);
		} else {
			activity.pullDownList.setMore(false);
		}
		activity.searchAdapter.notifyDataSetChanged();
	}
}
