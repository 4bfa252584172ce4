/*
 * Starts a disease info query for the symptoms the user checked. It first rebuilds
 * activity.symptomIds, then either warns that nothing is checked or shows a progress dialog and
 * runs DiseaseInfoCheckTask on a new thread.
 */
package com.alnovan.android.activity;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.alnovan.android.R;

class DiseaseInfoCheckListener implements View.OnClickListener {
	final DiseaseInfoActivity activity;

	DiseaseInfoCheckListener(DiseaseInfoActivity diseaseInfoActivity) {
		activity = diseaseInfoActivity;
	}

	@Override
	public void onClick(View view) {
		activity.collectSymptomIds();
		// collectSymptomIds must run first so this test sees the current selection; an empty
		// result means no symptom is checked.
		if (activity.symptomIds.toString().equals(""))
			Toast.makeText(activity, R.string.noCheck, Toast.LENGTH_LONG).show();
		else {
			// 显示进度条
			activity.progressDialog = ProgressDialog.show(activity, "",
					activity.getResources().getString(R.string.msg_operate_processing_alert), true);
			Thread loadThread = new Thread(new DiseaseInfoCheckTask(DiseaseInfoCheckListener.this));
			loadThread.start();
		}
	}
}
