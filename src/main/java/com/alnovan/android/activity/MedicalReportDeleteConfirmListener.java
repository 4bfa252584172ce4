/*
 * Confirm button of the delete dialog. It opens an indeterminate progress dialog on
 * MedicalReportActivity and starts a DeleteReportThread with the patient id and list position
 * given at construction. The thread reaches the activity through this listener, and
 * MedicalReportHandler dismisses the dialog.
 */
package com.alnovan.android.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.alnovan.android.R;

class MedicalReportDeleteConfirmListener implements DialogInterface.OnClickListener {
	final MedicalReportActivity activity;
	private final Long patientId;
	private final int position;
	
	MedicalReportDeleteConfirmListener(MedicalReportActivity activity, Long patientId, int position) {
		this.activity = activity;
		this.patientId = patientId;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.progressDialog = ProgressDialog.show(activity, "", activity.getResources().getString(R.string.msg_operate_processing_alert), true);
		DeleteReportThread thread = new DeleteReportThread(this, patientId, position);
		thread.start();
	}
}
