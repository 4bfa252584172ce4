/*
 * Opens the new reminder screen and waits for its reply under request code 95, the same code
 * DrugUseSetConfirmClick uses.
 */
package com.alnovan.android.activity;

import android.content.Intent;
import android.view.View;

/** 
 * 添加提醒
 */
class DrugUseRemindAddClick implements View.OnClickListener {

	/** 所属Activity对象实例 */
	final DrugUseRemindActivity activity;
	
	/**
	 * 构造方法
	 * @param activity
	 */
	DrugUseRemindAddClick(DrugUseRemindActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		// 跳转到新建提醒页面
		Intent intent = new Intent();
		intent.setClass(activity, RemindActivity.class);
		activity.startActivityForResult(intent, 95);
	}

}
