/*
 * Loads the next page of records, appends it to the shared list, then updates the list footer and
 * the adapter.
 */
package com.alnovan.android.activity;

class HealthManagerLoadMoreRunnable implements Runnable {

    final HealthManagerActivity activity;

    HealthManagerLoadMoreRunnable(HealthManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.pageNo++;
        int sizeBefore = activity.recordList.size();
        activity.recordList.addAll(activity.loadRecords());
        // An empty page rolls pageNo back, so the next attempt asks for the same page again.
        if (activity.recordList.size() == sizeBefore) {
            activity.pageNo--;
        }
        activity.pullDownList.onLoadMoreComplete();
        // More stays on while fewer than totalCount rows are held: 20 of 25 gives true, 25 of 25
        // gives false.
        if (activity.recordList.size() < activity.totalCount) {
            activity.pullDownList.setMore(true);
        }else {
            activity.pullDownList.setMore(false);
        }
        activity.recordAdapter.notifyDataSetChanged();
    }
}
