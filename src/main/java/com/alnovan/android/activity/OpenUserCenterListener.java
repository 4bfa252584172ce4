/*
 * Opens the user center with modifyType 1 under request code 10, so the result comes back to the
 * activity's onActivityResult with that code.
 */
package com.alnovan.android.activity;

import android.content.Intent;
import android.view.View;

class OpenUserCenterListener implements View.OnClickListener {

	private final FamilyMembersActivity activity;

	OpenUserCenterListener(FamilyMembersActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {

		Intent intent = new Intent();
		intent.putExtra("modifyType", 1);
		intent.setClass(this.activity, UserCenterActivity.class);
		this.activity.startActivityForResult(intent, 10);
	}
}
