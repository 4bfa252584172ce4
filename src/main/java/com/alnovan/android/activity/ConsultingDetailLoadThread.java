/*
 * Loads the consulting detail off the main thread, stores it on the activity, then wakes
 * ConsultingDetailHandler with an empty message.
 */
package com.alnovan.android.activity;

import android.os.Message;

class ConsultingDetailLoadThread extends Thread {
	
	final ConsultingDetailActivity activity;

	ConsultingDetailLoadThread(ConsultingDetailActivity activity){
		this.activity = activity;
	}
	
	public void run() {
		// The field is written before the message is sent, so the handler reads the loaded value.
		activity.adviceDetail = activity.loadDetail();
		Message message = new Message();
		activity.uiHandler.sendMessage(message);
	}
}
