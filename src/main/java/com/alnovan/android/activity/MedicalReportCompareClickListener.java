package com.alnovan.android.activity;

import android.content.Intent;
import android.view.View;

class MedicalReportCompareClickListener implements View.OnClickListener {
	final MedicalReportActivity activity;
	
	MedicalReportCompareClickListener(MedicalReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("patientId", activity.selectedUserId);
		intent.setClass(activity, MedicalReportComparisonActivity.class);
		activity.startActivity(intent);
	}
}
