/*
 * Opens DiagnosisRemindActivity to create a medication reminder for this record, passing recordId
 * as the hbjlId extra and expecting a result under request code 60.
 */
package com.alnovan.android.activity;

import android.content.Intent;
import android.view.View;

/**
 * 诊断用药创建提醒事件监听器
 */
class DiagnosisRecordInfoRemindListener implements View.OnClickListener {
	final DiagnosisRecordInfoActivity activity;

	DiagnosisRecordInfoRemindListener(DiagnosisRecordInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, DiagnosisRemindActivity.class);
		intent.putExtra("hbjlId", activity.recordId);
		activity.startActivityForResult(intent, 60);
	}
}
