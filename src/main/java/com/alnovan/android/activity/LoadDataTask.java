/*
 * Runs the keyword drug search off the main thread, stores the list on the activity and sends it
 * as message 1 to loadHandler. A failure only sets loadState to 500 and sends no message.
 */
package com.alnovan.android.activity;

class LoadDataTask implements Runnable {

	private final AddDataClickListener2 listener;

	LoadDataTask(AddDataClickListener2 listener) {
		this.listener = listener;
	}

	public void run() {
		try {
			this.listener.activity.drugList = this.listener.activity.searchDrugs();
			this.listener.activity.loadHandler.obtainMessage(1,
					this.listener.activity.drugList).sendToTarget();
		} catch (Exception ex) {
			ex.printStackTrace();
			this.listener.activity.loadState = 500;
		}
	}
}
