/*
 * Fetches replies on its own thread into replyList, then sends uiHandler a blank message. That
 * message's what of 0 makes the handler set up the adapter.
 */
package com.alnovan.android.fragment;

import android.os.Message;

class InquiryLoadThread extends Thread {

    InquiryLoadThread(InquiryReplyFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void run() {

        fragment.replyList = fragment.fetchReplies();
       
        Message message = new Message();
        fragment.uiHandler.sendMessage(message);
    }

    final InquiryReplyFragment fragment;
}
