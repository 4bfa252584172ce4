/*
 * Long-pressing a picked image removes its path from the activity's list and refreshes the grid
 * adapter so the image disappears.
 */
package com.alnovan.android.activity;

import android.view.View;
import android.widget.AdapterView;

class MedicalReportItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final UploadMedicalReportActivity activity;
	MedicalReportItemLongClickListener(UploadMedicalReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		activity.imagePaths.remove(position);
		activity.imageAdapter.notifyDataSetChanged();
		// Returning false leaves the long press unconsumed, so a normal click may follow.
		return false;
	}
};
