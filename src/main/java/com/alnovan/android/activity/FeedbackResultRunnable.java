/*
 * Shows the outcome of a feedback submission on the handler's thread. States 500 and -10 go to the
 * status view, and any other state shows the task's message as a short toast.
 */
package com.alnovan.android.activity;

import android.widget.Toast;

class FeedbackResultRunnable implements Runnable {

	private final SubmitFeedbackTask task;

	FeedbackResultRunnable(SubmitFeedbackTask task) {
		this.task = task;
	}

	public void run() {

		if (this.task.listener.activity.submitState == 500)
			this.task.listener.activity.appSupport.showStatus(500);
		else if (this.task.listener.activity.submitState == -10)
			this.task.listener.activity.appSupport.showStatus(-10);
		else
			Toast.makeText(this.task.listener.activity, this.task.message, 0)
					.show();
	}
}
