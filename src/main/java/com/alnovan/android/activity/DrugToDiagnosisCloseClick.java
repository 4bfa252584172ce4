/*
 * Closes the drug-to-diagnosis screen when tapped, discarding any unsaved selection or input.
 */
package com.alnovan.android.activity;

import android.view.View;

/** 
 * 关闭页面事件
 */
class DrugToDiagnosisCloseClick implements View.OnClickListener {

	/** 所属Activity的对象实例 */
	final DrugToDiagnosisActivity activity;
	
	/**
	 * 构造方法
	 * @param activity
	 */
	DrugToDiagnosisCloseClick(DrugToDiagnosisActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		// 关闭页面
		activity.finish();
	}
	
}
