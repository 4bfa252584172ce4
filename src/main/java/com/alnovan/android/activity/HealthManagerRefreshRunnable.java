/*
 * Reloads the records from page 1, replacing everything held, and resets the footer.
 */
package com.alnovan.android.activity;

class HealthManagerRefreshRunnable implements Runnable{

    final HealthManagerActivity activity;

    HealthManagerRefreshRunnable(HealthManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.recordList.clear();
        activity.pageNo = 1;
        activity.recordList.addAll(activity.loadRecords());
        activity.pullDownList.onRefreshComplete();
        // More is switched on first, then off again when every record fits on one page, for
        // example pageSize 10 with totalCount 8.
        activity.pullDownList.setMore(true);

        if(activity.totalCount <= activity.pageSize){
            activity.pullDownList.setMore(false);
        }

        activity.recordAdapter.notifyDataSetChanged();
    }
}
