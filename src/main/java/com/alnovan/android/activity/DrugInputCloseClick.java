/*
 * Closes the drug input screen when its close control is tapped, with no confirmation and nothing
 * saved.
 */
package com.alnovan.android.activity;

import android.view.View;

/** 
 * 关闭页面时的事件
 */
class DrugInputCloseClick implements View.OnClickListener {

	/** 所属DrugInputActivity的对象实例 */
	final DrugInputActivity activity;
	
	DrugInputCloseClick(DrugInputActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		// 销毁页面
		this.activity.finish();
	}

}
