/*
 * Opens DiseaseInfoActivity for a tapped entry of commonDiseases, passing it as "diseaseInfo".
 * Unlike SearchItemClickListener, the position is used with no offset.
 */
package com.alnovan.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class SearchResultClickListener implements AdapterView.OnItemClickListener {
	
	final DiseaseNameSearchActivity activity;

	SearchResultClickListener(DiseaseNameSearchActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(activity, DiseaseInfoActivity.class);
		Bundle bundle = new Bundle();
		// The element must be Serializable, or this cast throws.
		bundle.putSerializable("diseaseInfo",
				(Serializable) activity.commonDiseases.get(position));
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

}
