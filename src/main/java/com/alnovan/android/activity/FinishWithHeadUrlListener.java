/*
 * Closes the family member screen. When ownerHeadUrl is non-empty, it is first returned with
 * result code 75 so the caller can read it in onActivityResult; otherwise no result is set.
 */
package com.alnovan.android.activity;

import android.content.Intent;
import android.view.View;

import com.alnovan.android.common.StringUtils;

class FinishWithHeadUrlListener implements View.OnClickListener {

	private final FamilyMembersActivity activity;

	FinishWithHeadUrlListener(FamilyMembersActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {

		if (!StringUtils.isEmpty(this.activity.ownerHeadUrl)) {
			Intent intent = new Intent();
			intent.putExtra("ownerHeadUrl", this.activity.ownerHeadUrl);
			this.activity.setResult(75, intent);
		}
		this.activity.finish();
	}
}
