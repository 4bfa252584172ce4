/*
 * Opens CaptureActivity in barCodeScan mode for the selected patient with request code 95. Hand
 * input uses the same code, so RemindActivity receives both results under one code.
 */
package com.alnovan.android.activity;

import android.content.Intent;
import android.view.View;

import com.alnovan.android.support.camera.CaptureActivity;

class RemindScanClickListener implements View.OnClickListener{
	final RemindActivity activity;
	
	RemindScanClickListener(RemindActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent it = new Intent();
    	it.putExtra("operateType", "barCodeScan");
    	it.putExtra("patientId", activity.patientId);
    	it.setClass(activity, CaptureActivity.class);
    	activity.startActivityForResult(it, 95);
	}

}
