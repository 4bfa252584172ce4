/*
 * Removes a long-pressed image from the record editor and refreshes the grid.
 */
package com.alnovan.android.activity;

import android.view.View;
import android.widget.AdapterView;

class RecordItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final UploadDiagnosisRecordActivity activity;
	RecordItemLongClickListener(UploadDiagnosisRecordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		// Positions below the server image count are images loaded with the record. Their names
		// are queued, comma-separated, in deletedImages for the modify request, e.g.
		// "a.jpg,b.jpg,".
		if (activity.mediaSet != null && position < activity.mediaSet.getImages().size()) {
			activity.deletedImages.append(activity.mediaSet.getImages().get(position));
			activity.deletedImages.append(",");
			activity.mediaSet.getImages().remove(position);
			activity.mediaSet.getVideos().remove(position);
		}
		// The load handler appends server images to imagePaths in order, so the same position is
		// removed here for both kinds.
		activity.imagePaths.remove(position);
		activity.imageAdapter.notifyDataSetChanged();
		return false;
	}
};
