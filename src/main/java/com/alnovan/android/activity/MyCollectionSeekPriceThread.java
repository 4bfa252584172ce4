/*
 * Counts stores matching keyword near the app's stored longitude and latitude through UyaoApi. The
 * count goes to the handler as what=2 with arg1. errorCode is set to 1 before the call, then to
 * -10 on a refused host connection or 500 on other failures.
 */
package com.alnovan.android.activity;

import android.os.Message;

import com.alnovan.android.api.UyaoApi;

import org.apache.http.conn.HttpHostConnectException;

class MyCollectionSeekPriceThread extends Thread {
	final MyCollectionListActivity activity;
	private final String keyword;
	
	MyCollectionSeekPriceThread(MyCollectionListActivity activity, String keyword){
		this.activity = activity;
		this.keyword = keyword;
	}

	@Override
	public void run() {
		// The count stays 0 when the call throws, so arg1 is then 0.
		int totalCount = 0;
		try {
			activity.errorCode = 1;
			
			totalCount = UyaoApi.getStoreCount(activity.loginInfo, keyword, activity.app.locationData.longitude, 
					activity.app.locationData.latitude, null);
		} catch (HttpHostConnectException e) {
			e.printStackTrace();
			activity.errorCode = -10;
		} catch (Exception e) {
			e.printStackTrace();
			activity.errorCode = 500;
		}
		
		Message msg = activity.uiHandler.obtainMessage();
		msg.what = 2;
		msg.arg1 = totalCount;
		activity.uiHandler.sendMessage(msg);
	}
}
