/*
 * Closes the user center screen when the bound view is clicked, without saving.
 */
package com.alnovan.android.activity;

import android.view.View;

class UserCenterFinishListener implements View.OnClickListener {
	final UserCenterActivity activity;
	UserCenterFinishListener(UserCenterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
};
