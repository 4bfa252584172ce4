/*
 * Closes the diagnosis record screen when the attached view is clicked, calling finish() on the
 * activity passed to the constructor.
 */
package com.alnovan.android.activity;

import android.view.View;

class DiagnosisRecordInfoCloseListener implements View.OnClickListener{
	final DiagnosisRecordInfoCommonActivity activity;
	
	DiagnosisRecordInfoCloseListener(DiagnosisRecordInfoCommonActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view){
		activity.finish();
    }
}
