/*
 * Reloads replies from page one into replyList and sets the load-more state by comparing
 * totalCount with pageSize.
 */
package com.alnovan.android.fragment;

class InquiryRefreshTask implements Runnable {

    InquiryRefreshTask(InquiryReplyFragment fragment) {


        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.replyList.clear();
        fragment.pageNo = 1;
        fragment.replyList.addAll(fragment.fetchReplies());
        fragment.pullDownList.onRefreshComplete();
        fragment.pullDownList.setMore(true);
        if (fragment.totalCount <= fragment.pageSize)
            fragment.pullDownList.setMore(false);
        
        // The null check lets a refresh run when no adapter is set, as when the first load was
        // empty and the handler skipped setupAdapter.
        if(fragment.adapter != null){
            fragment.adapter.notifyDataSetChanged();
        }
        
    }

    final InquiryReplyFragment fragment;
}
