/*
 * Runs on the UI thread after a collect attempt and reads the string resource id that the task
 * left in activity.listCount.
 */
package com.alnovan.android.activity;

import android.widget.Toast;

import com.alnovan.android.R;

/**
 * 更新界面数据
 */
class ContrastPriceListCollectResultTask implements Runnable {
	final ContrastPriceListCollectTask task;

	ContrastPriceListCollectResultTask(ContrastPriceListCollectTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		// Only the success id marks the drug as collected, but every outcome shows its id as a
		// toast.
		if (R.string.msg_coll_success == task.listener.activity.listCount) {
			task.listener.activity.markCollected();
		}
		Toast.makeText(task.listener.activity, task.listener.activity.listCount, Toast.LENGTH_SHORT).show();
	}
}
