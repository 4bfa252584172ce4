/*
 * Scan button handler. A logged-in user gets the capture screen in drug scan mode under request
 * code 120, so the scan result returns to onActivityResult. Anyone else is sent to the login
 * screen.
 */
package com.alnovan.android.activity;

import android.content.Intent;
import android.view.View;

import com.alnovan.android.support.camera.CaptureActivity;

class ScanClickListener implements View.OnClickListener {

	private final FindMedicineActivity activity;

	ScanClickListener(FindMedicineActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {

		if (this.activity.loggedIn) {
			Intent intent = new Intent();
			intent.putExtra("operateType", "drugScan");
			intent.setClass(this.activity, CaptureActivity.class);
			this.activity.startActivityForResult(intent, 120);
		} else {
			Intent intent = new Intent();
			intent.setClass(this.activity, LoginActivity.class);
			this.activity.startActivity(intent);
		}
	}
}
