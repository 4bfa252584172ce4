/*
 * Opens DrugUseDefaultSetActivity for the current patient, passing patientId under the extra name
 * patientId. It does not wait for a result.
 */
package com.alnovan.android.activity;

import android.content.Intent;
import android.view.View;

class RemindConfirmDefaultSetListener implements View.OnClickListener{

	final RemindConfirmActivity activity;
	
	RemindConfirmDefaultSetListener(RemindConfirmActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent it = new Intent(activity,DrugUseDefaultSetActivity.class);
		it.putExtra("patientId", activity.patientId);
		activity.startActivity(it);
	}
}
