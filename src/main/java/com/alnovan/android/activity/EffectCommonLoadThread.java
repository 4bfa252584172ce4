/*
 * Fetches the first effects data off the main thread into the activity's items, then sends a
 * message for EffectCommonHandler to render.
 */
package com.alnovan.android.activity;

/** 
 * 数据加载线程
 */
class EffectCommonLoadThread extends Thread {

	/** 所属Activity对象实例 */
	final EffectCommonActivity activity;
	
	/**
	 * 构造方法
	 * @param activity
	 */
	EffectCommonLoadThread(EffectCommonActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// 加载数据
		activity.items = activity.fetchEffects();
		activity.uiHandler.obtainMessage().sendToTarget();
	}

}
