/*
 * Opens the disease name search screen for a result, passing the typed search text as the keyword
 * and a fixed query operation type.
 */
package com.alnovan.android.activity;

import android.content.Intent;
import android.view.View;

class DiseaseSearchClickListener implements View.OnClickListener { 
	final UploadDiagnosisRecordActivity activity;
	DiseaseSearchClickListener(UploadDiagnosisRecordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity,DiseaseNameSearchActivity.class);
		intent.putExtra("operateType", "queryDisease");
		intent.putExtra("keyWord", activity.searchText.getText().toString());
		// The reply comes back to the activity's onActivityResult under request code 10.
		activity.startActivityForResult(intent, 10);
	}
};
