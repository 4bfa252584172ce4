/*
 * Pull-to-refresh: clears the results, restarts at page 1, reloads, then resets the load-more
 * state and redraws the list.
 */
package com.alnovan.android.activity;

class RefreshResultsTask implements Runnable {
	
	final DiseaseNameSearchActivity activity;

	RefreshResultsTask(DiseaseNameSearchActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public void run() {
		// Clearing and refilling keeps the same list instance rather than assigning a new one to
		// the field.
		activity.searchResults.clear();
		activity.pageIndex = 1;
		activity.searchResults.addAll(activity.searchDiseases());

		activity.pullDownList.onRefreshComplete();
		activity.pullDownList.setMore(true);
		// Load-more is turned off when totalCount fits in one page; with pageSize 10, a totalCount
		// of 10 turns it off and 11 leaves it on.
		if (activity.totalCount <= activity.pageSize) {
			activity.pullDownList.setMore(false);
		}
		activity.searchAdapter.notifyDataSetChanged();
	}
}
