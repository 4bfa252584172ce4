/*
 * Renders the result of EffectCommonLoadThread on the main thread. A pageState of 500 or -10 shows
 * the matching error view. Otherwise a null or empty item list sets state 2, hides the list and
 * toasts no results, while a non-empty list binds the adapter, updates load-more and shows the
 * list. The loading dialog is dismissed in every case.
 */
package com.alnovan.android.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.alnovan.android.R;

/** 
 * 线程消息处理
 */
class EffectCommonHandler extends Handler {

	/** 所属Activity实例 */
	final EffectCommonActivity activity;
	
	/**
	 * 默认构造方法
	 * @param activity
	 */
	EffectCommonHandler(EffectCommonActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// 如果加载状态为500
		if(this.activity.pageState == 500) {
			// 加载状态为服务器错误
			this.activity.appSupport.showStatus(500);
		} else if(this.activity.pageState == -10) {
			// 加载状态为网络错误
			this.activity.appSupport.showStatus(-10);
		} else {
			// 如果为空数据
			if(this.activity.items == null || this.activity.items.size() == 0) {
				// 加载状态为无数据
				this.activity.pageState = 2;
				this.activity.appSupport.showStatus(2);
				// 隐藏列表
				this.activity.pullDownListView.setVisibility(View.GONE);
				Toast.makeText(this.activity, R.string.noSearchResult, Toast.LENGTH_SHORT).show();
				
			} else {
				// 绑定数据
				this.activity.setupAdapter();
				// 更新加载更多
				this.activity.updateLoadMore();
				// 加载状态为显示内容
				this.activity.appSupport.hideStatus();
				// 显示列表
				this.activity.pullDownListView.setVisibility(View.VISIBLE);
			}
		}
		// 关闭加载圈
		this.activity.loadingDialog.dismiss();
	}
	
}
