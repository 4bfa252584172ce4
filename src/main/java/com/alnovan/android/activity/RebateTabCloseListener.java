/*
 * Click listener that closes RebateTabActivity by calling finish on it.
 */
package com.alnovan.android.activity;

import android.view.View;

class RebateTabCloseListener implements View.OnClickListener {
	final RebateTabActivity activity;

	RebateTabCloseListener(RebateTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
