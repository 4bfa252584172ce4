/*
 * Closes the remind screen and returns result code 0x41. The result intent carries the number of
 * entries in remarkList as "remarkCnt", so remarkList must be non-null when the button is pressed.
 */
package com.alnovan.android.activity;

import android.content.Intent;
import android.view.View;

class DiagnosisRemindDoneListener implements View.OnClickListener {
	final DiagnosisRemindActivity activity;

	DiagnosisRemindDoneListener(DiagnosisRemindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		intent.putExtra("remarkCnt", activity.remarkList.size());
		activity.setResult(0x41, intent);
		activity.finish();
	}
}
