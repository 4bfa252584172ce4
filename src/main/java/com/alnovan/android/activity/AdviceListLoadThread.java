/*
 * Fetches advices off the UI thread and stores them on the activity. It then sends an empty
 * message (what 0) so that AdviceListHandler renders them.
 */
package com.alnovan.android.activity;

import android.os.Message;

class AdviceListLoadThread extends Thread{

	final AdviceListAcitivity activity;
	
	AdviceListLoadThread(AdviceListAcitivity activity){
		this.activity = activity;
	}
	@Override
	public void run() {
		activity.advices = activity.fetchAdvices();
		Message message = new Message();
		activity.uiHandler.sendMessage(message);
	}

}
