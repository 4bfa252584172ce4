/*
 * Shows a progress dialog and starts ContactDrugStoresOfLoginSubmitThread. The dialog is stored on
 * the activity before the thread starts because the handler dismisses it when the thread reports
 * back.
 */
package com.alnovan.android.activity;

import android.app.ProgressDialog;
import android.view.View;

import com.alnovan.android.R;

class ContactDrugStoresOfLoginSubmitListener implements View.OnClickListener {
	
	final ContactDrugStoresOfLoginAcitivity activity;

	ContactDrugStoresOfLoginSubmitListener(ContactDrugStoresOfLoginAcitivity activity) {
		this.activity = activity;
	}
	
	
	@Override
	public void onClick(View v) {
		activity.progressDialog = ProgressDialog.show(activity, "", activity.getResources()
				.getString(R.string.msg_operate_processing_alert), true);
		new ContactDrugStoresOfLoginSubmitThread(this).start();
	}

}
