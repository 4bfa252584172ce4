/*
 * Validates the remind input and starts the save thread. An empty treatment date text only shows a
 * toast; otherwise a progress dialog is shown first, which the save thread later dismisses.
 */
package com.alnovan.android.activity;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.alnovan.android.R;
import com.alnovan.android.common.StringUtils;

class DiagnosisRemindSaveListener implements View.OnClickListener {
	final DiagnosisRemindActivity activity;

	DiagnosisRemindSaveListener(DiagnosisRemindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (StringUtils.isEmpty(activity.treatmentDateView.getText().toString()))
			Toast.makeText(activity, R.string.msg_treatment_null, Toast.LENGTH_SHORT).show();
		else {
			// 显示进度条
			activity.progressDialog = ProgressDialog.show(activity, "",
					activity.getResources().getString(R.string.msg_operate_processing_alert), true);
			
			new DiagnosisRemindSaveThread(DiagnosisRemindSaveListener.this).start();
		}

	}
}
