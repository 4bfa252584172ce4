/*
 * Deletes one reminder on the server off the main thread. On a non-null reply it removes the item
 * at the given index from reminds and sets a success text. It always ends by sending message 2 to
 * DrugUseRemindHandler.
 */
package com.alnovan.android.activity;

import com.alnovan.android.R;
import com.alnovan.android.api.UyaoApi;

import org.apache.http.conn.HttpHostConnectException;

/** 
 * 用药提醒删除
 */
class DrugUseRemindDeleteThread extends Thread {

	/** 所属Activity实例 */
	final DrugUseRemindActivity activity;
	
	/** 用药提醒编号 */
	private final Long recordId;
	
	/** 位置 */
	private final int position;
	
	DrugUseRemindDeleteThread(DrugUseRemindActivity activity, Long recordId, int position) {
		this.activity = activity;
		this.recordId = recordId;
		this.position = position;
	}
	
	@Override
	public void run() {
		try {
			// 设置状态为正在加载...
			this.activity.resultState = 1;
			// 删除提醒
			this.activity.remind = UyaoApi.removeRemind(this.recordId, this.activity.loginInfo);
			// 如果删除成功
			if(this.activity.remind != null) {
				// 删除成功更新内存
				this.activity.reminds.remove(this.position);
				// 设置返回信息
				this.activity.statusText = this.activity.getResources().getString(R.string.msg_user_success_operate);
			} else {
				this.activity.statusText = this.activity.getResources().getString(R.string.msg_user_error_operate);
			}
		} catch(HttpHostConnectException e) {
			e.printStackTrace();
			// 网络错误
			this.activity.resultState = -10;
		} catch(Exception e) {
			e.printStackTrace();
			// Any other failure sets 0, which the handler shows like a server error.
			this.activity.resultState = 0;
		}
		activity.uiHandler.obtainMessage(2).sendToTarget();
	}

}
