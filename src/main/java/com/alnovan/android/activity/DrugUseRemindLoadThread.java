/*
 * Fetches reminders off the main thread, replacing the activity's reminds list, then sends message
 * 1 for DrugUseRemindHandler to render.
 */
package com.alnovan.android.activity;

/** 
 * 取得用药提醒信息
 */
class DrugUseRemindLoadThread extends Thread {

	/** 所属Activity实例 */
	final DrugUseRemindActivity activity;
	
	/**
	 * 构造方法
	 * @param activity
	 */
	DrugUseRemindLoadThread(DrugUseRemindActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// 查询用药提醒
		this.activity.reminds = this.activity.fetchReminds();
		this.activity.uiHandler.obtainMessage(1).sendToTarget();
	}

}
