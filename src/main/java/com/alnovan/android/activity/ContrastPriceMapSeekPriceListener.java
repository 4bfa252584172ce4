/*
 * Starts the one-tap price search on the map screen by showing and storing a blocking progress
 * dialog and then starting ContrastPriceMapSeekPriceThread, which dismisses that dialog.
 */
package com.alnovan.android.activity;

import android.app.ProgressDialog;
import android.view.View;

import com.alnovan.android.R;

/**
 * 一键寻价事件监听器
 */
class ContrastPriceMapSeekPriceListener implements View.OnClickListener {
	final ContrastPriceMapActivity activity;

	ContrastPriceMapSeekPriceListener(ContrastPriceMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.progressDialog = ProgressDialog.show(activity, "", activity.getResources().getString(R.string.msg_add_data_alert), true);
		new ContrastPriceMapSeekPriceThread(this).start();
	}
}
