/*
 * Posted to the main thread after a save attempt. It shows the page state for status 500 or -10
 * and does nothing for any other status.
 */
package com.alnovan.android.activity;

/** 
 * 保存出错时刷新页面状态
 */
class DrugUseDefaultErrorRunnable implements Runnable {

	/** 触发保存的DrugUseDefaultSaveClick实例 */
	final DrugUseDefaultSaveClick parent;
	
	/**
	 * 默认构造方法
	 * @param parent
	 */
	DrugUseDefaultErrorRunnable(DrugUseDefaultSaveClick parent) {
		this.parent = parent;
	}
	
	@Override
	public void run() {
		// 如果是服务器错误
		if(this.parent.activity.status == 500) {
			this.parent.activity.pageState.showStatus(500);
		}// 如果是网络错误
		else if(this.parent.activity.status == -10) {
			this.parent.activity.pageState.showStatus(-10);
		}
	}

}
