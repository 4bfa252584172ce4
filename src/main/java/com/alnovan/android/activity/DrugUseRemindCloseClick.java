/*
 * Closes the medication reminder list screen when tapped; nothing is saved or reloaded.
 */
package com.alnovan.android.activity;

import android.view.View;

/**
 * 关闭页面事件
 */
class DrugUseRemindCloseClick implements View.OnClickListener {
	
	/** 所属DrugUseRemindActivity的对象实例 */
	final DrugUseRemindActivity activity;

	DrugUseRemindCloseClick(DrugUseRemindActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		// 关闭页面
		this.activity.finish();
	}

}
