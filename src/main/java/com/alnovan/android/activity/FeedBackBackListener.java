/*
 * Back button handler. When the activity has a non-empty userType it simply finishes; otherwise it
 * runs the normal back-press handling.
 */
package com.alnovan.android.activity;

import android.view.View;

import com.alnovan.android.common.StringUtils;

class FeedBackBackListener implements View.OnClickListener {
	private final FeedBackActivity activity;

	FeedBackBackListener(FeedBackActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {

		if (!StringUtils.isEmpty(this.activity.userType))
			this.activity.finish();
		else
			this.activity.onBackPressed();
	}
}
