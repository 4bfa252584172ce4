/*
 * Load-more step that advances pageIndex and appends the next page. When nothing was added, it
 * steps pageIndex back, so the next attempt retries that page. More stays enabled while fewer than
 * totalCount items are loaded, such as 20 of 45.
 */
package com.alnovan.android.activity;

class RebateLoadMoreRunnable implements Runnable {

    private final RebateActivity activity;

    RebateLoadMoreRunnable(final RebateActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.pageIndex++;
        int sizeBefore = activity.rebates.size();
        activity.rebates.addAll(activity.loadRebates());
        if (activity.rebates.size() == sizeBefore) {
            activity.pageIndex--;
        }
        activity.pullDownListView.onLoadMoreComplete();
        if (activity.rebates.size() < activity.totalCount) {
            activity.pullDownListView.setMore(true);
        } else {
            activity.pullDownListView.setMore(false);
        }
        activity.adapter.notifyDataSetChanged();
    }
}
