/*
 * Dialog button handler that closes the dialog and then finishes UyaoActivity, for whichever
 * button was pressed.
 */
package com.alnovan.android.activity;

import android.content.DialogInterface;

class ExitDialogClickListener implements android.content.DialogInterface.OnClickListener {

	final UyaoActivity activity;

	ExitDialogClickListener(UyaoActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
