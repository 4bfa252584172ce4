/*
 * Fetches the diagnosis off the main thread, stores it on the activity, then sends message 1 so
 * DrugToDiagnosisHandler builds the drug tiles.
 */
package com.alnovan.android.activity;

import android.os.Message;

/** 
 * 页面数据加载
 */
class DrugToDiagnosisLoadThread extends Thread {

	/** 所属Activity对象实例 */
	final DrugToDiagnosisActivity activity;
	
	/**
	 * 构造方法
	 * @param activity
	 */
	DrugToDiagnosisLoadThread(DrugToDiagnosisActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// 加载数据
		activity.diagnosis = activity.queryDiagnosis();
		Message msg = new Message();
		msg.what = 1;
		activity.handler.sendMessage(msg);
	}

}
