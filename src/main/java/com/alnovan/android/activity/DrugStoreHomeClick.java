/*
 * Leaves the drug store message screen for the home screen with a fade transition.
 */
package com.alnovan.android.activity;

import android.content.Intent;
import android.view.View;

/** 
 * 返回首页
 */
class DrugStoreHomeClick implements View.OnClickListener {

	final DrugStoreMessageActivity activity;

	/**
	 * 构造方法
	 * @param activity
	 */
	DrugStoreHomeClick(DrugStoreMessageActivity activity) {
		// 父Activity对象实例
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// 创建Intent对象
		Intent intent = new Intent(this.activity, HomeActivity.class);
		this.activity.startActivity(intent);
		
		// 设置切换动画
		this.activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		// overridePendingTransition applies to the startActivity just made, and finishing drops
		// this screen so Back won't return here.
		this.activity.finish();
	}

}
