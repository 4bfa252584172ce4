/*
 * Runs on the thread that builds it and turns the fragment's errorCode and replyList, written by
 * the load and submit threads, into screen state: an error view, an empty view, a success toast or
 * the list. Every message then refreshes the more state and dismisses progressDialog.
 */
package com.alnovan.android.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.alnovan.android.R;

class InquiryReplyHandler extends Handler {

    InquiryReplyHandler(InquiryReplyFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // errorCode is read before msg.what, so a failed submit shows the error status instead of
        // the success toast.
        if (fragment.errorCode == 500) {
            fragment.listStatusHelper.showStatus(500);
        } else if (fragment.errorCode == -10) {
        	fragment.listStatusHelper.showStatus(-10);
        } else if (fragment.replyList != null && fragment.replyList.size() != 0){
            if (msg.what == 1) {
                Toast.makeText(fragment.activity, R.string.msg_user_success_operate, Toast.LENGTH_SHORT).show();
            } else {

                fragment.listStatusHelper.hideStatus();
                fragment.setupAdapter();
                fragment.pullDownList.setVisibility(View.VISIBLE);
            }
        } else {
            // 列表为空
            fragment.status = 2;
            fragment.listStatusHelper.showStatus(2);
        }
        fragment.updateMoreState();
        fragment.progressDialog.dismiss();
    }

    final InquiryReplyFragment fragment;
}
