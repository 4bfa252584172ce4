/*
 * Dialog button listener that sets imagePath on LoginUploadActivity to null, discarding any image
 * path chosen before.
 */
package com.alnovan.android.activity;

import android.content.DialogInterface;

class LoginUploadDialogListener implements DialogInterface.OnClickListener {
	final LoginUploadActivity activity;
	
	LoginUploadDialogListener(LoginUploadActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.imagePath = null;
	}
}
