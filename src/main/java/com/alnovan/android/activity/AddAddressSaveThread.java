/*
 * Runs activity.queryDiseases() off the UI thread, then posts a what=1 message to activity.handler
 * so the result is shown on the main thread.
 */
package com.alnovan.android.activity;

import android.os.Message;

class AddAddressSaveThread extends Thread {
	
	final DiseaseListSearchListener parent;

	AddAddressSaveThread(DiseaseListSearchListener parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.activity.queryDiseases();
		Message message = new Message();
		message.what = 1;
		parent.activity.handler.sendMessage(message);
	}
}
