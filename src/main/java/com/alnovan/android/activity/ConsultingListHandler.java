/*
 * Runs on the UI side after a consulting list load. It turns the activity's loadState and
 * adviceList into either a status view or a visible list, then closes the progress dialog.
 */
package com.alnovan.android.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ConsultingListHandler extends Handler {

	final ConsultingListAcitivity activity;
	
	ConsultingListHandler(ConsultingListAcitivity activity) {
		this.activity= activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The error codes 500 and -10 go straight to showStatus. Any other loadState counts as a
		// finished load.
		if (activity.loadState == 500) {
			activity.supportHelper.showStatus(500);
		} else if (activity.loadState == -10) {
			activity.supportHelper.showStatus(-10);
		} else {
			if (activity.adviceList == null || activity.adviceList.size() == 0) {
				// A missing or empty result sets pageStatus 2 and shows status 2 instead of the
				// list.
				activity.pageStatus = 2;
				activity.supportHelper.showStatus(2);
			} else {
				activity.supportHelper.hideStatus();
				activity.setupAdapter();
				activity.updateMoreState();
				activity.pullDownList.setVisibility(View.VISIBLE);
			}
		}
		activity.progressDialog.dismiss();
	}

}
