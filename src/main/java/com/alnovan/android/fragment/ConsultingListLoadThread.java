/*
 * Runs the first fetch off the UI thread, stores the result on the fragment and pings uiHandler
 * with an empty message.
 */
package com.alnovan.android.fragment;

import android.os.Message;

class ConsultingListLoadThread extends Thread {
	final ConsultingListFragment fragment;
	ConsultingListLoadThread(ConsultingListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		this.fragment.consultingList = this.fragment.loadConsultings();
		Message msg = new Message();
		this.fragment.uiHandler.sendMessage(msg);
	}
}
