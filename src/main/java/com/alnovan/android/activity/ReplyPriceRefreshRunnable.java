/*
 * Refreshes replies from page 1 into the same list and ends the refresh. More is turned off when
 * totalCount fits in one page, for example 6 replies with pageSize 10, and the adapter is notified
 * only if it exists.
 */
package com.alnovan.android.activity;

class ReplyPriceRefreshRunnable implements Runnable{

	final ReplyForAskingPriceActivity activity;
	ReplyPriceRefreshRunnable(ReplyForAskingPriceActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.replyList.clear();
		activity.pageNumber = 1;
		activity.replyList.addAll(activity.loadReplies());

		activity.pullDownList.onRefreshComplete();
		activity.pullDownList.setMore(true);
		if (activity.totalCount <= activity.pageSize) {
			activity.pullDownList.setMore(false);
		}

		if (activity.adapter != null) {
			activity.adapter.notifyDataSetChanged();
		}
	}

}
