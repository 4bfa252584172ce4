/*
 * Opens a tapped report image in ImagePagerActivity, passing the view's tag as the only file name
 * in a one-element list along with an empty url extra.
 */
package com.alnovan.android.activity;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class DiagnosisRecordInfoImageClickListener implements View.OnClickListener {
	final DiagnosisRecordInfoActivity activity;

	DiagnosisRecordInfoImageClickListener(DiagnosisRecordInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, ImagePagerActivity.class);
		List<String> fileNames = new ArrayList<String>();
		// The clicked view must carry a tag, because its string form becomes the file name.
		fileNames.add(view.getTag().toString());
		intent.putExtra("fileNames", (Serializable) fileNames);
		intent.putExtra("url", "");
		activity.startActivity(intent);
	}
}
