/*
 * Asks for the number of stores that carry the drug near the app's current location. The count
 * goes to pageIndex, the outcome code goes to statusCode, and ContrastPriceMapSeekPriceResultTask
 * is then posted to show them.
 */
package com.alnovan.android.activity;

import com.alnovan.android.api.UyaoApi;

import org.apache.http.conn.HttpHostConnectException;

class ContrastPriceMapSeekPriceThread extends Thread {
	final ContrastPriceMapSeekPriceListener listener;

	ContrastPriceMapSeekPriceThread(ContrastPriceMapSeekPriceListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		try {
			// 1 stands for success, and the catch blocks overwrite it with -10 or 500, the codes
			// the result task checks.
			listener.activity.statusCode = 1;
			listener.activity.pageIndex = UyaoApi.getStoreCount(listener.activity.loginInfo, listener.activity.drugId, listener.activity.app.location.longitude, listener.activity.app.location.latitude, null);
		} catch (HttpHostConnectException e) {
			listener.activity.statusCode = -10;
			e.printStackTrace();
		} catch (Exception e) {
			listener.activity.statusCode = 500;
			e.printStackTrace();
		} finally {
			listener.activity.progressDialog.dismiss();
			listener.activity.handler.post(new ContrastPriceMapSeekPriceResultTask(this));
		}
	}
}
