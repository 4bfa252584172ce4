/*
 * On click, shows or hides the symptom grid by calling the activity's toggleSymptomGrid.
 */
package com.alnovan.android.activity;

import android.view.View;

class DiseaseInfoReloadListener implements View.OnClickListener {
	final DiseaseInfoActivity activity;

	DiseaseInfoReloadListener(DiseaseInfoActivity diseaseInfoActivity) {
		activity = diseaseInfoActivity;
	}

	@Override
	public void onClick(View view) {
		activity.toggleSymptomGrid();
	}
}
