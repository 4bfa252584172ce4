/*
 * Collects a drug off the UI thread through DrugCollectApi and records the outcome in
 * activity.listCount as a string resource id. It then dismisses the dialog and posts
 * ContrastPriceListCollectResultTask to the handler.
 */
package com.alnovan.android.activity;

import com.alnovan.android.R;
import com.alnovan.android.api.DrugCollectApi;

import org.apache.http.conn.HttpHostConnectException;

/**
 * 执行收藏
 */
class ContrastPriceListCollectTask implements Runnable {
	final ContrastPriceListCollectListener listener;

	ContrastPriceListCollectTask(ContrastPriceListCollectListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		try {
			// Preset to the error id, so a call that returns false still leaves a failure message.
			listener.activity.listCount = R.string.msg_coll_error;
			if (DrugCollectApi.collectDrug(listener.activity.loginInfo, Long.valueOf(listener.activity.drugId))) {
				listener.activity.listCount = R.string.msg_coll_success;
			}
		} catch (HttpHostConnectException e) {
			// A refused host connection gets its own message, separate from other exceptions.
			listener.activity.listCount = R.string.msg_abnormal_net2work;
			e.printStackTrace();
		} catch (Exception e) {
			listener.activity.listCount = R.string.msg_abnormal_network;
			e.printStackTrace();
		} finally {
			listener.activity.progressDialog.dismiss();
			listener.activity.handler.post(new ContrastPriceListCollectResultTask(this));
		}
	}
}
