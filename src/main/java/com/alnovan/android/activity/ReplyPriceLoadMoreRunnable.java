package com.alnovan.android.activity;

class ReplyPriceLoadMoreRunnable implements Runnable{

	final ReplyForAskingPriceActivity activity;
	ReplyPriceLoadMoreRunnable(ReplyForAskingPriceActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.pageNumber++;
		activity.replyList.addAll(activity.loadReplies());
		activity.pullDownList.onLoadMoreComplete();
		if (activity.replyList.size() < activity.totalCount) {
			activity.pullDownList.setMore(true);
		} else {
			activity.pullDownList.setMore(false);
		}
		activity.adapter.notifyDataSetChanged();
	}

}
