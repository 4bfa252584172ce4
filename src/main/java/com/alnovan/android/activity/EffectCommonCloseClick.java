/*
 * Closes the common effects screen when tapped, dropping the loaded list.
 */
package com.alnovan.android.activity;

import android.view.View;

/** 
 * 关闭页面事件
 */
class EffectCommonCloseClick implements View.OnClickListener {

	/** 所属Activity对象 */
	final EffectCommonActivity activity;
	
	/**
	 * 构造方法
	 * @param activity
	 */
	EffectCommonCloseClick(EffectCommonActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		// 关闭页面
		activity.finish();
	}

}
