/*
 * Dialog button listener for MedicalReportActivity that only dismisses the dialog it was clicked
 * in. The activity field is not read.
 */
package com.alnovan.android.activity;

import android.content.DialogInterface;

class DismissDialogListener2 implements DialogInterface.OnClickListener {
	final MedicalReportActivity activity;
	
	DismissDialogListener2(MedicalReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
