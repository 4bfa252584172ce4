package com.alnovan.android.activity;

import android.view.View;

/** 
 * Tab点击事件
 */
public class DrugStoreTabClick implements View.OnClickListener {

	/** DrugStoreMessageActivity.java 的Activity实例 */
	final DrugStoreMessageActivity activity;
	
	/** DrugStoreTabClick.java 当前点击事件索引 */
	private int page = 0;
	
	/**
	 * 构造方法
	 * @param activity
	 * @param page
	 */
	public DrugStoreTabClick(DrugStoreMessageActivity activity, int page) {
		this.activity = activity;
		// One listener is made per tab, each bound to the pager index it selects.
		this.page = page;
	}
	
	@Override
	public void onClick(View view) {
		// 切换页面
		this.activity.viewPager.setCurrentItem(this.page);
	}

}
