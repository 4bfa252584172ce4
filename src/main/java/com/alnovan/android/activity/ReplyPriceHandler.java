/*
 * Renders the reply list of ReplyForAskingPriceActivity after a load or a reply action. It reads
 * errorCode and replyList, which are set by worker threads before the message is sent.
 */
package com.alnovan.android.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.alnovan.android.R;

class ReplyPriceHandler extends Handler {

	final ReplyForAskingPriceActivity activity;

	ReplyPriceHandler(ReplyForAskingPriceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.errorCode == 500) {
			activity.requestHelper.showStatus(500);
		} else if (activity.errorCode == -10) {
			activity.requestHelper.showStatus(-10);
		} else if (activity.replyList == null || activity.replyList.size() == 0) {
			activity.pageState = 2;
			activity.requestHelper.showStatus(2);
		} else {
			// A what of 1 marks a completed operation and only shows a toast. Any other value,
			// including the default 0 from ReplyPriceLoadThread, binds and shows the list.
			if (msg.what == 1) {
				Toast.makeText(activity, R.string.msg_user_success_operate,
						Toast.LENGTH_SHORT).show();
			} else {
				activity.requestHelper.hideStatus();
				activity.bindAdapter();
				activity.pullDownList.setVisibility(View.VISIBLE);
			}
		}
		// The load-more state and the dialog are updated on every path, including errors and empty
		// results.
		activity.updateMoreState();
		activity.progressDialog.dismiss();
	}

}
