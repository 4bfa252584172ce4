package com.alnovan.android.activity;

import com.alnovan.android.api.UyaoApi;

import org.apache.http.conn.HttpHostConnectException;

/**
 * This is a Runnable despite the name; the caller decides which thread runs it.
 */
class ContrastPriceListLoadThread implements Runnable {
	final ContrastPriceListActivity activity;
	

	ContrastPriceListLoadThread(ContrastPriceListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		try {
			// 加载药品的报价数据
			activity.drug = UyaoApi.getDrugInfo(activity.loginInfo,
					activity.drugId,activity.app.location.longitude,activity.app.location.latitude);
		} catch (HttpHostConnectException e) {
			e.printStackTrace();
			// These codes are read by ContrastPriceListHandler as -10 and 500.
			activity.zoomValue = -10;
		} catch (Exception e) {
			e.printStackTrace();
			activity.zoomValue = 500;
		}
		// The message carries what 1 and drug as obj; it is sent after a failure too, so the
		// handler reports the error and closes the progress dialog.
		activity.uiHandler.obtainMessage(1, activity.drug).sendToTarget();
	}

}
