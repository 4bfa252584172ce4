/*
 * Finishes the disease name list activity when the close view is clicked.
 */
package com.alnovan.android.activity;

import android.view.View;

class DiseaseNameCloseListener implements View.OnClickListener {
	final DiseaseNameListActivity activity;

	DiseaseNameCloseListener(DiseaseNameListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
