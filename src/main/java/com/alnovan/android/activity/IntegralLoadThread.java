/*
 * Background worker that stores the result of fetchIntegral on IntegralActivity, then sends an
 * empty message so the activity's handler displays it.
 */
package com.alnovan.android.activity;

import android.os.Message;

class IntegralLoadThread extends Thread {
	final IntegralActivity activity;
	
	IntegralLoadThread(IntegralActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.integralValue = activity.fetchIntegral();
		Message msg = new Message();
		activity.handler.sendMessage(msg);
	}
}
