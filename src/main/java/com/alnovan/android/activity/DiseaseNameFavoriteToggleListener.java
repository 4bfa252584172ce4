/*
 * Switches the disease name list between all diseases and the user's own list. It flips the static
 * diseasesKey, updates the star icon to match, and rebuilds the list when data has already been
 * loaded.
 */
package com.alnovan.android.activity;

import android.view.View;

import com.alnovan.android.R;

class DiseaseNameFavoriteToggleListener implements View.OnClickListener {
	final DiseaseNameListActivity activity;

	DiseaseNameFavoriteToggleListener(DiseaseNameListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// diseasesKey is static, so the chosen list is shared by every DiseaseNameListActivity
		// instance.
		DiseaseNameListActivity.diseasesKey = DiseaseNameListActivity.diseasesKey.equals("diseases") ? "userDiseases" : "diseases";
        activity.starImage.setImageDrawable(activity.getResources().getDrawable(DiseaseNameListActivity.diseasesKey.equals("userDiseases") ? R.drawable.star : R.drawable.stardis));
        // Before DiseaseNameLoadTask has filled letterCache there is nothing to redraw; only the
        // key and the icon change.
        if (DiseaseNameListActivity.letterCache != null) activity.initList();
	}
}
