/*
 * Runs after a profile save and works through the task's activity. It always dismisses the
 * progress dialog, then shows a status for code 500, for -10, or for a null profile (2). Otherwise
 * it toasts the task's message, sets a result based on the intent's modifyType, and finishes. The
 * activity stays open in the error branches.
 */
package com.alnovan.android.activity;

import android.content.Intent;
import android.widget.Toast;

class ResultFinisher implements Runnable {
	final UserCenterSaveTask owner;

	ResultFinisher(UserCenterSaveTask task) {
		this.owner = task;
	}

	public void run() {
		owner.owner.activity.progressDialog.dismiss();
		if (owner.owner.activity.status == 500) {
			owner.owner.activity.contextHelper.showStatus(500);
		} else if (owner.owner.activity.status == -10) {
			owner.owner.activity.contextHelper.showStatus(-10);
		} else if (owner.owner.activity.profile == null) {
			owner.owner.activity.contextHelper.showStatus(2);
		} else {
			// Duration 0 is Toast.LENGTH_SHORT.
			Toast.makeText(owner.owner.activity,
					owner.resultMessage, 0).show();
			
			if(1 == owner.owner.activity.getIntent().getIntExtra("modifyType", -1)){
				Intent intent = new Intent();
				owner.owner.activity.profile.setOrderStatus(1);
				intent.putExtra("patient", owner.owner.activity.profile);
				owner.owner.activity.setResult(20, intent);
			} else if(2 == owner.owner.activity.getIntent().getIntExtra("modifyType", -1)){
				// Example: for modifyType 2 and isOwner 0, the result carries ownerHeadUrl,
				// isOwner 0, a profile with orderStatus 0 and the row position, under code 75.
				// Other modifyType values finish with no result set.
				Intent intent = new Intent();
				// 更改用户的头像
				 if(owner.owner.activity.getIntent().getIntExtra("isOwner", -1) == 0){
				 	intent.putExtra("ownerHeadUrl", owner.owner.activity.profile.getRemarkText());
				 }
				intent.putExtra("isOwner", owner.owner.activity.getIntent().getIntExtra("isOwner", -1));
				owner.owner.activity.profile.setOrderStatus(owner.owner.activity.getIntent().getIntExtra("isOwner", -1) );
				intent.putExtra("patient", owner.owner.activity.profile);
				intent.putExtra("position", owner.owner.activity.getIntent().getIntExtra("position", -1));
				owner.owner.activity.setResult(75, intent);
			}
			owner.owner.activity.finish();
		}
	}
}
