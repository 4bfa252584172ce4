/*
 * On click, shows an indeterminate progress dialog stored on DrugInfoActivity and starts
 * CollectTask on a new thread; CollectTask dismisses the dialog when it is done.
 */
package com.alnovan.android.activity;

import android.app.ProgressDialog;
import android.view.View;

import com.alnovan.android.R;

class CollectClickListener implements View.OnClickListener {
	
	final DrugInfoActivity activity;

	CollectClickListener(DrugInfoActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.progressDialog = ProgressDialog
				.show(activity,
						"",
						activity.getResources().getString(
								R.string.msg_operate_processing_alert),
						true);
		new Thread(new CollectTask(this)).start();
	}
}
