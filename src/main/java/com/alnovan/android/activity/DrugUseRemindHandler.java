/*
 * Renders the reminder load thread's message 1 and delete thread's message 2 on the main thread.
 * Status 500 or 0 shows the server error view and -10 the network view, ahead of the message type.
 * Otherwise an empty load sets state 2, a non-empty load binds and shows the list, and a delete
 * with a non-null reply cancels that reminder's alarms and refreshes. The loading dialog is always
 * dismissed.
 */
package com.alnovan.android.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

/** 
 * 加载线程信息处理
 */
class DrugUseRemindHandler extends Handler {

	/** 所属Activity实例 */
	final DrugUseRemindActivity activity;
	
	/**
	 * 构造方法
	 * @param activity
	 */
	DrugUseRemindHandler(DrugUseRemindActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// 如果是服务器错误或删除出错
		if(this.activity.resultState == 500 || this.activity.resultState == 0) {
			this.activity.appSupport.showStatus(500);
		}// 如果是网络错误
		else if(this.activity.resultState == -10) {
			this.activity.appSupport.showStatus(-10);
		} else {
			// 如果查询结果为空
			if(1 == msg.what && (this.activity.reminds == null || this.activity.reminds.size() == 0)) {
				this.activity.resultState = 2;
				this.activity.appSupport.showStatus(2);
			} else if(1 == msg.what && this.activity.reminds.size() > 0) {
				this.activity.appSupport.hideStatus();
				this.activity.setupAdapter();
				this.activity.updateLoadMore();
				this.activity.pullDownListView.setVisibility(View.VISIBLE);
			} else if(2 == msg.what && this.activity.remind != null) {
				this.activity.cancelAlarms(this.activity.remind);
				this.activity.adapter.notifyDataSetChanged();
				// 提示用户处理结果
				Toast.makeText(this.activity, this.activity.statusText, Toast.LENGTH_SHORT).show();
			}
		}
		// 关闭加载圈
		this.activity.loadingDialog.dismiss();
	}

}
