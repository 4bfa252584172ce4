/*
 * Runs on the handler's thread after the upload worker sends its message, and reads the activity's
 * status to choose a reaction. Status 0 or 500 shows an operation error and -10 a network hint.
 * Any other status hands the uploaded report back to the caller with result code 90 and closes the
 * screen.
 */
package com.alnovan.android.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.alnovan.android.R;
import com.alnovan.android.domain.CategoryGroup;

class MedicalReportResultHandler extends Handler {
	final UploadMedicalReportActivity activity;
	MedicalReportResultHandler(UploadMedicalReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.status == 500 || activity.status == 0) {
			Toast.makeText(activity, R.string.msg_user_error_operate, Toast.LENGTH_SHORT).show();
		}else if (activity.status == -10) {
			Toast.makeText(activity, R.string.msg_abnormal_net2work, Toast.LENGTH_SHORT).show();
		}else{
			Intent it = new Intent();
			it.putExtra("medicalReport", (CategoryGroup) activity.resultMap.get("medicalReport"));
			activity.setResult(90, it);
			activity.finish();
		}
		// The progress dialog is dismissed in every branch.
		activity.progressDialog.dismiss();
	}
};
