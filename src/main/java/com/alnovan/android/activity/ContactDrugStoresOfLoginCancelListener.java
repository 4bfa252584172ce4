/*
 * Cancel button handler for the login-and-callback screen. Like the back button, it only finishes
 * the activity and sets no result.
 */
package com.alnovan.android.activity;

import android.view.View;

class ContactDrugStoresOfLoginCancelListener implements View.OnClickListener {
	
	final ContactDrugStoresOfLoginAcitivity activity;

	ContactDrugStoresOfLoginCancelListener(ContactDrugStoresOfLoginAcitivity activity) {
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
