/*
 * Finishes DrugInfoActivity when the view is clicked.
 */
package com.alnovan.android.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	
	final DrugInfoActivity activity;

	FinishClickListener(DrugInfoActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
