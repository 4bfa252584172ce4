/*
 * Runs loadRecord on a background thread, then sends an empty message so the activity's handler
 * binds the result on its own thread.
 */
package com.alnovan.android.activity;

import android.os.Message;

/**
 * 开启子线程加载数据
 */
class DiagnosisRecordInfoLoadThread extends Thread {
	final DiagnosisRecordInfoActivity activity;

	DiagnosisRecordInfoLoadThread(DiagnosisRecordInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadRecord();
		Message msg = new Message();
		activity.handler.sendMessage(msg);
	}

}
