/*
 * Back button handler for the login-and-callback screen. It only finishes the activity and sets no
 * result.
 */
package com.alnovan.android.activity;

import android.view.View;

class ContactDrugStoresOfLoginBackListener implements View.OnClickListener {
	
	final ContactDrugStoresOfLoginAcitivity activity;

	ContactDrugStoresOfLoginBackListener(ContactDrugStoresOfLoginAcitivity activity) {
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
