/*
 * Closes the drug user selection screen when tapped, without setting a result first.
 */
package com.alnovan.android.activity;

import android.view.View;

/** 
 * 关闭页面事件
 */
class DrugUseSelecterCloseClick implements View.OnClickListener {
	
	/** 所属Activity对象实例 */
	final DrugUseSelecterActivity activity;
	
	/**
	 * 构造方法
	 * @param activity
	 */
	DrugUseSelecterCloseClick(DrugUseSelecterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		this.activity.finish();
	}
	
}
