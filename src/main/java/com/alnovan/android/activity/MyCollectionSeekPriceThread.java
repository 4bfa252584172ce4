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
		int totalCount = 0;
		try {
			activity.requestStatus = 1;
			
			totalCount = UyaoApi.getStoreCount(activity.loginInfo, keyword, activity.locationHolder.currentLocation.longitude, 
					activity.locationHolder.currentLocation.latitude, null);
		} catch (HttpHostConnectException e) {
			e.printStackTrace();
			activity.requestStatus = -10;
		} catch (Exception e) {
			e.printStackTrace();
			activity.requestStatus = 500;
		}
		
		Message msg = activity.handler.obtainMessage();
		msg.what = 2;
		msg.arg1 = totalCount;
		activity.handler.sendMessage(msg);
	}
}
