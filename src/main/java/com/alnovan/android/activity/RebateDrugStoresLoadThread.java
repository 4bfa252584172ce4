package com.alnovan.android.activity;

import android.os.Message;

class RebateDrugStoresLoadThread extends Thread{
	final RebateDrugStoresListActivity activity;
	
	RebateDrugStoresLoadThread(RebateDrugStoresListActivity activity){
		this.activity = activity;
	}
	@Override
	public void run() {
		activity.storeList = activity.loadStores();
		Message message = new Message();
		activity.handler.sendMessage(message);
	}
}
