/*
 * Opens MessageActivity from the comparison screen, passing the activity's messageId under the
 * extra name messageId. Any clicked view triggers it.
 */
package com.alnovan.android.activity;

import android.content.Intent;
import android.view.View;

class MessageClickListener implements View.OnClickListener {
	final MedicalReportComparisonActivity activity;
	
	MessageClickListener(MedicalReportComparisonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(activity, MessageActivity.class);
		intent.putExtra("messageId", activity.messageId);
		activity.startActivity(intent);
	}
}
