/*
 * Fetches family members on a background thread, stores them on the activity, then sends a message
 * with what 0 so uiHandler rebuilds the list.
 */
package com.alnovan.android.activity;

import android.os.Message;

class LoadMembersTask implements Runnable {

	private final FamilyMembersActivity activity;

	LoadMembersTask(FamilyMembersActivity activity) {
		this.activity = activity;
	}

	public void run() {

		this.activity.members = this.activity.fetchMembers();
		Message msg = new Message();
		this.activity.uiHandler.sendMessage(msg);
	}
}
