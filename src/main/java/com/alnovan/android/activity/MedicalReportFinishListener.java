/*
 * Closes the medical report upload screen, with no checks, when the bound view is clicked.
 */
package com.alnovan.android.activity;

import android.view.View;

class MedicalReportFinishListener implements View.OnClickListener {
	final UploadMedicalReportActivity activity;
	MedicalReportFinishListener(UploadMedicalReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

};
