/*
 * Checks the reminder form on click. Only if validateInput passes does it show a progress dialog
 * and start RemindConfirmSaveThread.
 */
package com.alnovan.android.activity;

import android.app.ProgressDialog;
import android.view.View;

import com.alnovan.android.R;

class RemindConfirmSaveListener implements View.OnClickListener{

	final RemindConfirmActivity activity;
	
	RemindConfirmSaveListener(RemindConfirmActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		boolean validate = activity.validateInput();
		if (validate) {
			// The dialog is set before the thread starts, because the thread dismisses it in its
			// finally block.
			activity.progressDialog = ProgressDialog.show(activity, "", activity
					.getResources().getString(
							R.string.msg_operate_processing_alert), true);
			new RemindConfirmSaveThread(this).start();
		}
	}
}
