/*
 * Appends the next page of replies to replyList and keeps pageNo on the last page that returned
 * rows. Load-more stays enabled only while fewer than totalCount replies are held.
 */
package com.alnovan.android.fragment;

class InquiryLoadMoreTask implements Runnable {

    InquiryLoadMoreTask(InquiryReplyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.pageNo = fragment.pageNo + 1;
        int sizeBefore = fragment.replyList.size();
        fragment.replyList.addAll(fragment.fetchReplies());
        // Nothing new was fetched, so pageNo goes back and the next attempt retries the same page.
        if (fragment.replyList.size() == sizeBefore)
            fragment.pageNo = fragment.pageNo - 1;
        fragment.pullDownList.onLoadMoreComplete();
        if (fragment.replyList.size() < fragment.totalCount)
            fragment.pullDownList.setMore(true);
        else
            fragment.pullDownList.setMore(false);
        fragment.adapter.notifyDataSetChanged();
    }

    final InquiryReplyFragment fragment;
}
