/*
 * Closes the default medication settings screen without saving its toggles or phone number.
 */
package com.alnovan.android.activity;

import android.view.View;

/**
 * 关闭页面
 */
class DrugUseDefaultCloseClick implements View.OnClickListener {
	
	/** 所属DrugUseDefaultSetActivity的对象实例 */
	final DrugUseDefaultSetActivity activity;

	DrugUseDefaultCloseClick(DrugUseDefaultSetActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		this.activity.finish();
	}

}
