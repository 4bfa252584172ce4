/*
 * Applies the activity's load status to the page state view on the main thread. Status 500 and -10
 * show the matching error view, and any other value hides the status view.
 */
package com.alnovan.android.activity;

/** 
 * 根据加载状态刷新页面
 */
class DrugUseDefaultResultRunnable implements Runnable {

	/** 所属DrugUseDefaultSetActivity的实例 */
	final DrugUseDefaultSetActivity activity;
	
	/**
	 * 默认构造方法
	 * @param activity
	 */
	DrugUseDefaultResultRunnable(DrugUseDefaultSetActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// 如果是服务器错误
		if(this.activity.status == 500) {
			this.activity.pageState.showStatus(500);
		}// 如果是网络错误
		else if(this.activity.status == -10) {
			this.activity.pageState.showStatus(-10);
		} else {
			this.activity.pageState.hideStatus();
		}
	}

}
