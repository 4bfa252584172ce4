package com.alnovan.android.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.alnovan.android.activity.ImagePagerActivity;
import com.alnovan.android.domain.CategoryGroup;

import java.io.Serializable;

/**
 * Opens the image pager for one report, passing the report's file names and its folder (the
 * category name and a slash, as the adapter builds its page images).
 */
class ReportImageClickListener implements OnClickListener {
	final MedicalReportPagerAdapter adapter;

	private final CategoryGroup report;

	ReportImageClickListener(MedicalReportPagerAdapter adapter,
			CategoryGroup report) {
		this.adapter = adapter;
		this.report = report;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.adapter.context,
				ImagePagerActivity.class);
		// The cast requires getSubCategories to return a Serializable list, or it throws before
		// the extra is added.
		intent.putExtra("fileNames", (Serializable) this.report
				.getSubCategories());
		intent.putExtra("url", this.report.getCategoryName() + "/");
		this.adapter.context.startActivity(intent);
	}
}
