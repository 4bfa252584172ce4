/*
 * Finishes the AboutActivity it holds whenever the view it is attached to is clicked.
 */
package com.alnovan.android.activity;

import android.view.View;

/**
 * 返回事件监听器
 */
class AboutBackListener implements View.OnClickListener {
	final AboutActivity activity;

	AboutBackListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
