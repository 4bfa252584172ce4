/*
 * Loads the next page of drugs, appends it to the shared list, then updates the list footer and
 * the adapter.
 */
package com.alnovan.android.activity;

class HandInputDrugLoadMoreRunnable implements Runnable {

    final HandInputDrugActivity activity;

    HandInputDrugLoadMoreRunnable(HandInputDrugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.pageNo++;
        int sizeBefore = activity.drugList.size();
        activity.drugList.addAll(activity.loadDrugList());
        // An empty page rolls pageNo back, so the next attempt asks for the same page again.
        if (activity.drugList.size() == sizeBefore) {
            activity.pageNo--;
        }
        activity.pullDownList.onLoadMoreComplete();
        // More stays on while fewer than totalCount rows are held: 20 of 25 gives true, 25 of 25
        // gives false.
        if (activity.drugList.size() < activity.totalCount) {
            activity.pullDownList.setMore(true);
        }else {
            activity.pullDownList.setMore(false);
        }
        activity.drugAdapter.notifyDataSetChanged();
    }
}
