/*
 * Click handler that ends the feedback screen by calling finish, whichever view it is attached to.
 */
package com.alnovan.android.activity;

import android.view.View;

class FeedBackFinishListener implements View.OnClickListener {

	private final FeedBackActivity activity;

	FeedBackFinishListener(FeedBackActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {

		this.activity.finish();
	}
}
