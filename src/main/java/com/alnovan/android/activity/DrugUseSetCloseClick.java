/*
 * Closes the medication setup screen when tapped, leaving the drug list unsaved.
 */
package com.alnovan.android.activity;

import android.view.View;

/** 
 * 点击关闭页面事件
 */
class DrugUseSetCloseClick implements View.OnClickListener {

	/** 所属Activity对象实例 */
	final DrugUseSetActivity activity;
	
	DrugUseSetCloseClick(DrugUseSetActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		// 关闭页面
		this.activity.finish();
	}

}
