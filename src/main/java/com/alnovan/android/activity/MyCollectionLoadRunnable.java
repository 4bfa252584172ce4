/*
 * Replaces items with the first fetch result, then sends what=1, which MyCollectionHandler treats
 * as the initial load.
 */
package com.alnovan.android.activity;

import android.os.Message;

class MyCollectionLoadRunnable implements Runnable {
	final MyCollectionListActivity activity;
	
	MyCollectionLoadRunnable(MyCollectionListActivity listActivity) {
		this.activity = listActivity;
	}
	
	@Override
	public void run() {
		activity.items = activity.fetchItems();		
	
		final Message msg = activity.uiHandler.obtainMessage(1);
		msg.sendToTarget();
	}
}
