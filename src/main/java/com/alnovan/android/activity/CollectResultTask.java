/*
 * Runs on the main thread after CollectTask. It marks the drug as collected only when the stored
 * result is the success message, then toasts whichever message was stored.
 */
package com.alnovan.android.activity;

import android.widget.Toast;

import com.alnovan.android.R;

class CollectResultTask implements Runnable {
	
	final CollectTask task;

	CollectResultTask(CollectTask task) {
		
		this.task = task;
	}

	@Override
	public void run() {
		// resultMessage holds a string resource id, so comparing the ints identifies the outcome.
		if (R.string.msg_coll_success == task.listener.activity.resultMessage) {
			task.listener.activity.markCollected();
		}
		Toast.makeText(task.listener.activity, task.listener.activity.resultMessage,
				Toast.LENGTH_SHORT).show();
	}
}
