/*
 * Calls the activity's queryDrugs with the given record id off the main thread. Any failure is
 * only logged, and message 2 is always sent so DrugToDiagnosisHandler rebuilds the check box list.
 */
package com.alnovan.android.activity;

/** 
 * 删除记录
 */
class DrugToDiagnosisRemoveThread extends Thread {

	/** 所属Activity的实例 */
	final DrugToDiagnosisActivity activity;
	
	/** 删除记录的ID */
	private final long recordId;
	
	/**
	 * 默认构造方法
	 * @param activity
	 * @param recordId
	 */
	DrugToDiagnosisRemoveThread(DrugToDiagnosisActivity activity, long recordId) {
		this.activity = activity;
		this.recordId = recordId;
	}
	
	@Override
	public void run() {
		try {
			activity.queryDrugs(this.recordId);
		} catch(Exception e) {
			e.printStackTrace();
		}
		activity.handler.obtainMessage(2).sendToTarget();
	}
}
