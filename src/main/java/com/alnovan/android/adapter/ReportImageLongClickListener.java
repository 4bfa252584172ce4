/*
 * Handles a long press on a report page by asking the MedicalReportActivity behind the adapter's
 * context to confirm deletion, passing the report's category id and the bound position.
 */
package com.alnovan.android.adapter;

import android.view.View;
import android.view.View.OnLongClickListener;

import com.alnovan.android.activity.MedicalReportActivity;
import com.alnovan.android.domain.CategoryGroup;

class ReportImageLongClickListener implements OnLongClickListener {
	final MedicalReportPagerAdapter adapter;

	private final CategoryGroup report;
	private final int position;

	ReportImageLongClickListener(MedicalReportPagerAdapter adapter,
			CategoryGroup report, int position) {
		this.adapter = adapter;
		this.report = report;
		this.position = position;
	}

	@Override
	public boolean onLongClick(View v) {
		((MedicalReportActivity) this.adapter.context).confirmDelete(
				this.report.getCategoryId(), this.position);

		// Returning true consumes the long press, so no ordinary click follows it.
		return true;
	}
}
