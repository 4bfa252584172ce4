/*
 * Click listener that hands the clicked view to RoutePlanActivity.nodeClick.
 */
package com.alnovan.android.activity;

import android.view.View;

class RoutePlanNodeClickListener implements View.OnClickListener {

	final RoutePlanActivity activity;

	RoutePlanNodeClickListener(RoutePlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.nodeClick(v);
	}
}
