/*
 * Handles a tap on a user row. The row's tag is parsed as the user id, and a non-numeric tag
 * throws NumberFormatException. The row is then highlighted through selectLayout, and that user's
 * reports reload.
 */
package com.alnovan.android.activity;

import android.view.View;
import android.widget.RelativeLayout;

class MedicalReportItemClickListener implements View.OnClickListener {
	final MedicalReportActivity activity;
	
	MedicalReportItemClickListener(MedicalReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.selectedUserId = Long.parseLong(v.getTag().toString());
		RelativeLayout layout = (RelativeLayout) v;
		activity.selectLayout(layout);
		activity.loadReportsInBackground();
	}
}
