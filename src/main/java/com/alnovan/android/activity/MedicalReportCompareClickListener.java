/*
 * Opens MedicalReportComparisonActivity for the selected user. It passes patientId and, when
 * reports are loaded, the category id of the report on the current pager page as messageId.
 */
package com.alnovan.android.activity;

import android.content.Intent;
import android.view.View;

import com.alnovan.android.domain.CategoryGroup;

class MedicalReportCompareClickListener implements View.OnClickListener {
	final MedicalReportActivity activity;
	
	MedicalReportCompareClickListener(MedicalReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("patientId", activity.selectedUserId);
		// The report on show, whose doctor advice the comparison screen opens.
		if (activity.reports != null && !activity.reports.isEmpty()) {
			// getCurrentItem is used as an index into reports, so the pager pages must follow the
			// list order.
			intent.putExtra("messageId", ((CategoryGroup) activity.reports.get(activity.viewPager.getCurrentItem())).getCategoryId());
		}
		intent.setClass(activity, MedicalReportComparisonActivity.class);
		activity.startActivity(intent);
	}
}
