/*
 * Reacts to the signal from ConsultingDetailLoadThread by reading the activity's shared fields.
 * Error codes 500 and -10 show their status, a null detail shows 500 and zeroes unsetValue, and
 * anything else shows the detail.
 */
package com.alnovan.android.activity;

import android.os.Handler;
import android.os.Message;

class ConsultingDetailHandler extends Handler {

	final ConsultingDetailActivity activity;
	
	ConsultingDetailHandler(ConsultingDetailActivity activity){
		this.activity = activity;
	}
	
	public void handleMessage(Message msg) {
		if (activity.errorCode == 500) {
			activity.supportHelper.showStatus(500);
		} else if (activity.errorCode == -10) {
			activity.supportHelper.showStatus(-10);
		} else if (activity.adviceDetail == null) {
			activity.unsetValue = 0;
			activity.supportHelper.showStatus(500);
		}
		else{
			activity.showDetail(activity.adviceId, activity.adviceDetail);
		}
		// This runs after every branch, so the loading dialog closes on both error and success.
		activity.loadingDialog.dismiss();
	}
}
