/*
 * Finishes DiseaseNameSearchActivity when the view is clicked.
 */
package com.alnovan.android.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	
	final DiseaseNameSearchActivity activity;

	BackClickListener(DiseaseNameSearchActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
