/*
 * Pull-to-refresh step that clears the list, resets pageIndex to 1, reloads the first page and
 * ends the refresh. More is enabled, then turned off when totalCount fits in one page, such as 8
 * items with pageSize 10.
 */
package com.alnovan.android.activity;

class RebateRefreshRunnable implements Runnable {

    private final RebateActivity activity;

    RebateRefreshRunnable(final RebateActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.rebates.clear();
        activity.pageIndex = 1;
        activity.rebates.addAll(activity.loadRebates());
        activity.logger.info("sampleapp", "rebateList.size:" + activity.rebates.size());
        activity.pullDownListView.onRefreshComplete();
        activity.pullDownListView.setMore(true);
        if (activity.totalCount <= activity.pageSize) {
            activity.pullDownListView.setMore(false);
        }
        if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
        }
    }
}
