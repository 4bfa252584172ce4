/*
 * Click listener that closes MedicalReportComparisonActivity by calling finish, whichever view was
 * clicked.
 */
package com.alnovan.android.activity;

import android.view.View;

class ComparisonCloseListener implements View.OnClickListener {
	final MedicalReportComparisonActivity activity;
	
	ComparisonCloseListener(MedicalReportComparisonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
