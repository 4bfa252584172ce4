/*
 * Click listener that hands the clicked view to RoutePlanActivity.searchRoute.
 */
package com.alnovan.android.activity;

import android.view.View;

class RoutePlanClickListener implements View.OnClickListener {

	final RoutePlanActivity activity;

	RoutePlanClickListener(RoutePlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.searchRoute(v);
	}

}
