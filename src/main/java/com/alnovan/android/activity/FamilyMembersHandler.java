/*
 * Updates the family member screen on the main thread after background work. A stored error code
 * takes priority over everything else. A missing or empty list shows the empty status. Message 2
 * removes the pending row, and any other message rebuilds the adapter and shows the list. The
 * loading dialog is dismissed in every case.
 */
package com.alnovan.android.activity;

import android.os.Handler;
import android.os.Message;

class FamilyMembersHandler extends Handler {

	private final FamilyMembersActivity activity;

	FamilyMembersHandler(FamilyMembersActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {

		if (this.activity.errorState == 500)
			this.activity.appSupport.showStatus(500);
		else if (this.activity.errorState == -10)
			this.activity.appSupport.showStatus(-10);
		else if ((this.activity.members == null)
				|| (this.activity.members.size() == 0)) {
			this.activity.memberLimit = 2;
			this.activity.appSupport.showStatus(2);
		} else {
			if (msg.what == 2) {
				this.activity.members.remove(this.activity.pendingPosition);
				this.activity.memberAdapter.notifyDataSetChanged();
			} else {
				this.activity.appSupport.hideStatus();
				this.activity.setupAdapter();
				this.activity.memberListView.setVisibility(0);
			}
		}
		if (this.activity.loadingDialog != null)
			this.activity.loadingDialog.dismiss();
	}
}
