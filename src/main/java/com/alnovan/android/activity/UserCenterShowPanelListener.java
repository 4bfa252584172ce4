/*
 * Shows the phone-choice panel by making its layout visible; UserCenterHidePanelListener hides it
 * again.
 */
package com.alnovan.android.activity;

import android.view.View;

class UserCenterShowPanelListener implements View.OnClickListener {
	final UserCenterActivity activity;
	UserCenterShowPanelListener(UserCenterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.choosePhoneLayout.setVisibility(View.VISIBLE);
	}
};
