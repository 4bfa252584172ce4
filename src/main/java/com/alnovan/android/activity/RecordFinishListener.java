/*
 * Closes the diagnosis record screen when the bound view is clicked, with no confirmation or
 * saving.
 */
package com.alnovan.android.activity;

import android.view.View;

class RecordFinishListener implements View.OnClickListener {
	final UploadDiagnosisRecordActivity activity;
	RecordFinishListener(UploadDiagnosisRecordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
};
