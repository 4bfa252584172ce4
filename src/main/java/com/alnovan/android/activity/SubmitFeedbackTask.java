/*
 * Sends the feedback held in the activity's userInfo. submitState ends as the API's returned code,
 * or -10 for a refused connection, or 500 for other failures.
 */
package com.alnovan.android.activity;

import com.alnovan.android.R;
import com.alnovan.android.api.FeedbackApi;

import org.apache.http.conn.HttpHostConnectException;

class SubmitFeedbackTask implements Runnable {

	final SubmitFeedbackListener listener;
	String message;

	SubmitFeedbackTask(SubmitFeedbackListener listener) {
		this.listener = listener;
	}

	public void run() {

		// Reset before the call so an earlier state does not carry over.
		this.listener.activity.submitState = 0;
		this.message = this.listener.activity.getResources().getString(
				R.string.msg_feedback_success);
		try {
			this.listener.activity.submitState = FeedbackApi
					.submitFeedback(this.listener.activity.userInfo);
		} catch (HttpHostConnectException ex) {
			ex.printStackTrace();
			this.listener.activity.submitState = -10;
		} catch (Exception ex) {
			ex.printStackTrace();
			this.listener.activity.submitState = 500;
		} finally {
			// Runs after success or failure alike: it closes the dialog, posts the result for
			// display, and finishes the screen on state 1.
			this.listener.activity.loadingDialog.dismiss();
			this.listener.activity.handler
					.post(new FeedbackResultRunnable(this));
			if (1 == this.listener.activity.submitState)
				this.listener.activity.finish();
		}
	}
}
