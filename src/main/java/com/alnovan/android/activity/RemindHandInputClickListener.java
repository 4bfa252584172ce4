/*
 * Opens HandInputDrugActivity for the selected patient with request code 95, passing patientId
 * along with it.
 */
package com.alnovan.android.activity;

import android.content.Intent;
import android.view.View;

class RemindHandInputClickListener implements View.OnClickListener{
	final RemindActivity activity;
	RemindHandInputClickListener(RemindActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Intent it = new Intent();
		it.putExtra("patientId", activity.patientId);
		it.setClass(activity, HandInputDrugActivity.class);
		activity.startActivityForResult(it, 95);
	}

}
