/*
 * Loads drug stores on a background thread and replaces the activity's drugStores list with the
 * result. It then sends an empty message to refreshHandler so the result is rendered.
 */
package com.alnovan.android.activity;

import android.os.Message;

class RebateDrugStoresLoadThread extends Thread{
	final RebateDrugStoresListActivity activity;
	
	RebateDrugStoresLoadThread(RebateDrugStoresListActivity activity){
		this.activity = activity;
	}
	@Override
	public void run() {
		activity.drugStores = activity.loadDrugStores();
		Message message = new Message();
		activity.refreshHandler.sendMessage(message);
	}
}
