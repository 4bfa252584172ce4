/*
 * Reloads the drug list from page 1, replacing everything held, and resets the footer.
 */
package com.alnovan.android.activity;

class HandInputDrugRefreshRunnable implements Runnable {

    final HandInputDrugActivity activity;

    HandInputDrugRefreshRunnable(HandInputDrugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.drugList.clear();
        activity.pageNo = 1;
        activity.drugList.addAll(activity.loadDrugList());
        activity.pullDownList.onRefreshComplete();
        // More is switched on first, then off again when every result fits on one page, for
        // example pageSize 10 with totalCount 8.
        activity.pullDownList.setMore(true);

        if(activity.totalCount <= activity.pageSize){
            activity.pullDownList.setMore(false);
        }

        activity.drugAdapter.notifyDataSetChanged();
    }
}
