/*
 * Opens DiseaseListActivity for the tapped disease type, passing its id under "diseaseTypeId".
 */
package com.alnovan.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alnovan.android.domain.CommentThread;

class DiseaseTypeItemClickListener implements AdapterView.OnItemClickListener {
	
	final DiseaseTypeActivity activity;

	DiseaseTypeItemClickListener(DiseaseTypeActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(activity,
				DiseaseListActivity.class);
		Bundle bundle = new Bundle();
		// Elements are cast to CommentThread and the id comes from getAuthor(). The tap position
		// indexes diseaseTypes directly, so rows must match the list one to one.
		bundle.putString("diseaseTypeId", ((CommentThread) activity.diseaseTypes
				.get(position)).getAuthor());
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
}
