/*
 * Opens DiseaseNameSearchActivity with the extra operateType set to "diseaseInfoMore" and uses the
 * platform fade-in and fade-out transition.
 */
package com.alnovan.android.activity;

import android.content.Intent;
import android.view.View;

class DiseaseNameSearchListener implements View.OnClickListener {
	final DiseaseNameListActivity activity;

	DiseaseNameSearchListener(DiseaseNameListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, DiseaseNameSearchActivity.class);
		intent.putExtra("operateType", "diseaseInfoMore");
		activity.startActivity(intent);
		activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
}
