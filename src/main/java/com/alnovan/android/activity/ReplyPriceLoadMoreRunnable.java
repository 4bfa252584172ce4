/*
 * Fetches the next page of replies and appends it to replyList. If the page adds nothing,
 * pageNumber is stepped back so the same page is retried. More stays enabled while fewer than
 * totalCount replies are held, for example 20 of 25.
 */
package com.alnovan.android.activity;

class ReplyPriceLoadMoreRunnable implements Runnable{

	final ReplyForAskingPriceActivity activity;
	ReplyPriceLoadMoreRunnable(ReplyForAskingPriceActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.pageNumber++;
		int sizeBefore = activity.replyList.size();
		activity.replyList.addAll(activity.loadReplies());
		if (activity.replyList.size() == sizeBefore) {
			activity.pageNumber--;
		}
		activity.pullDownList.onLoadMoreComplete();
		if (activity.replyList.size() < activity.totalCount) {
			activity.pullDownList.setMore(true);
		} else {
			activity.pullDownList.setMore(false);
		}
		activity.adapter.notifyDataSetChanged();
	}

}
