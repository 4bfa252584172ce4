/*
 * Loads the drug details for the map screen off the UI thread, using the app's current location,
 * and sends them to uiHandler. On failure it sends no message and only sets statusCode to -10 for
 * a refused connection or 500 for anything else.
 */
package com.alnovan.android.activity;

import com.alnovan.android.api.UyaoApi;

import org.apache.http.conn.HttpHostConnectException;

/**
 * 执行子线程加载药品数据
 */
class ContrastPriceMapLoadTask implements Runnable {
	final ContrastPriceMapActivity activity;

	ContrastPriceMapLoadTask(ContrastPriceMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			activity.drug = UyaoApi.getDrugInfo(activity.loginInfo, activity.drugId, activity.app.location.longitude, activity.app.location.latitude);
			activity.uiHandler.obtainMessage(1, activity.drug).sendToTarget();
		} catch (HttpHostConnectException e) {
			activity.statusCode = -10;
			e.printStackTrace();
		} catch (Exception e) {
			activity.statusCode = 500;
			e.printStackTrace();
		}
	}
}
