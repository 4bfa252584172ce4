/*
 * Starts collecting the drug shown on the price list screen by showing a blocking progress dialog
 * and running ContrastPriceListCollectTask on a new thread.
 */
package com.alnovan.android.activity;

import android.app.ProgressDialog;
import android.view.View;

import com.alnovan.android.R;

/**
 * 药品收藏事件监听器
 */
class ContrastPriceListCollectListener implements View.OnClickListener {
	final ContrastPriceListActivity activity;

	ContrastPriceListCollectListener(ContrastPriceListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The dialog is stored on the activity before the thread starts, because the task later
		// dismisses activity.progressDialog.
		activity.progressDialog = ProgressDialog.show(activity, "", activity.getResources().getString(R.string.msg_operate_processing_alert), true);
		new Thread(new ContrastPriceListCollectTask(this)).start();
	}
}
