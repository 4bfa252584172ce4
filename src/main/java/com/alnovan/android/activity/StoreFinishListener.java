/*
 * Closes the store screen when the bound view is clicked, with no further checks.
 */
package com.alnovan.android.activity;

import android.view.View;

class StoreFinishListener implements View.OnClickListener {
	final StoreCommonActivity activity;
	StoreFinishListener(StoreCommonActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
};
