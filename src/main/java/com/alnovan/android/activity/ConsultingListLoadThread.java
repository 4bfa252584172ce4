/*
 * Background thread that replaces the activity's adviceList with a fresh load, then sends an empty
 * message so uiHandler can update the screen from the result.
 */
package com.alnovan.android.activity;

import android.os.Message;

class ConsultingListLoadThread extends Thread {

	final ConsultingListAcitivity activity;

	ConsultingListLoadThread(ConsultingListAcitivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.adviceList = activity.loadAdvices();
		Message msg = new Message();
		activity.uiHandler.sendMessage(msg);
	}

}
