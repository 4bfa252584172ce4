/*
 * Shows a progress dialog and starts ContactDrugStoresSubmitThread for a callback request with no
 * typed number. The dialog is kept on the activity so the code that handles the thread's message
 * can dismiss it.
 */
package com.alnovan.android.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.view.View;

import com.alnovan.android.R;

class ContactDrugStoresSubmitListener implements View.OnClickListener {
	
	final ContactDrugStoresAcitivity activity;

	ContactDrugStoresSubmitListener(ContactDrugStoresAcitivity activity) {
		this.activity =activity;
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		activity.progressDialog = ProgressDialog.show(activity, "", activity.getResources()
				.getString(R.string.msg_operate_processing_alert), true);
		new ContactDrugStoresSubmitThread(this).start();
	}

}
