/*
 * Click handler that closes the owning activity by calling finish, whatever view was clicked.
 */
package com.alnovan.android.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	private final FrameActivity activity;

	CloseClickListener(FrameActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {

		this.activity.finish();
	}
}
