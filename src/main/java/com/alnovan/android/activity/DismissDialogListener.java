/*
 * Dialog button handler that just dismisses the dialog whose button was clicked, leaving the
 * activity and its data unchanged.
 */
package com.alnovan.android.activity;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

	private final FamilyMembersActivity activity;

	DismissDialogListener(FamilyMembersActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {

		dialog.dismiss();
	}
}
