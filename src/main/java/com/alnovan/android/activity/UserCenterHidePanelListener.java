/*
 * Hides the phone-choice panel by setting it to GONE, so it takes no layout space.
 */
package com.alnovan.android.activity;

import android.view.View;

class UserCenterHidePanelListener implements View.OnClickListener {
	final UserCenterActivity activity;
	UserCenterHidePanelListener(UserCenterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.choosePhoneLayout.setVisibility(View.GONE);
	}
};
