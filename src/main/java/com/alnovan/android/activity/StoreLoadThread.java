/*
 * Fetches items in the background, stores them on the activity and notifies commonHandler to
 * render them.
 */
package com.alnovan.android.activity;

class StoreLoadThread extends Thread {
	final StoreCommonActivity activity;
	StoreLoadThread(StoreCommonActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.items = activity.fetchItems();
		activity.commonHandler.obtainMessage().sendToTarget();
	}
};
