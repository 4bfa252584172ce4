/*
 * Runs on the thread that owns the handler and turns the state of AdviceListAcitivity into screen
 * updates once a load or a reply finishes. It reads errorCode and advices, which worker threads
 * such as AdviceListLoadThread fill in. Those fields must therefore be written before the message
 * is sent.
 */
package com.alnovan.android.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.alnovan.android.domain.ShopDetail;

class AdviceListHandler extends Handler {

	final AdviceListAcitivity activity;

	AdviceListHandler(AdviceListAcitivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		// Error codes are checked before the data, so 500 and -10 each go straight to showStatus
		// and no list is shown.
		if (activity.errorCode == 500) {
			activity.supportService.showStatus(500);
		} else if (activity.errorCode == -10) {
			activity.supportService.showStatus(-10);
		} else if (activity.advices == null||activity.advices.size() ==0) {
			activity.requestCode = 2;
			activity.supportService.showStatus(2);
		} else {
			// A what of 2 marks a reply result. Any other value, including the default 0 sent by
			// AdviceListLoadThread, rebuilds and shows the list.
			if (msg.what == 2) {
				Toast.makeText(activity, activity.replyText, Toast.LENGTH_SHORT).show();
				// An arg1 of 1 sets the review count of the item at activity.position to 1 and
				// then redraws the list.
				if(msg.arg1 ==1){
					ShopDetail adviseObj = (ShopDetail) activity.advices.get(activity.position);
					adviseObj.setReviewCount(1);
					activity.adapter.notifyDataSetChanged();
				}
			} else {
				activity.supportService.hideStatus();
				activity.setupAdapter();
				activity.updateMoreState();
				activity.listView.setVisibility(View.VISIBLE);
			}
		}
		// The dialog is dismissed on every branch, so it must exist before the message arrives.
		activity.progressDialog.dismiss();
	}

}
