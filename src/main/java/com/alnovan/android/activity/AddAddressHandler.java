/*
 * Reacts to the end of an address operation by reading the activity's shared fields rather than
 * the message itself. resultCode selects an error status, a direct save via showStatus(2), or a
 * toast with the activity's message. The progress dialog is dismissed on every path.
 */
package com.alnovan.android.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class AddAddressHandler extends Handler {
	final AddAddressActivity activity;

	AddAddressHandler(AddAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.resultCode == -10) {
			// 处理连接网络失败消息
			activity.supportService.showStatus(-10);
		} else if (activity.resultCode == 500) {
			// 显示异常提示
			activity.supportService.showStatus(500);
		} else if ("modify".equals(activity.inType) && activity.address==null) {
			//列表中未选择地址修改，直接保存
			activity.requestCode = 2;
			activity.supportService.showStatus(2);
		} else {
			Toast.makeText(activity, activity.message, Toast.LENGTH_SHORT).show();
			//操作成功
			if(msg.arg1 == 1){
				Intent intent = new Intent();
				activity.setResult(0x3C, intent);
		        activity.finish();
			}
		}
		// Runs after every branch, so progressDialog must already have been shown before this
		// message arrives.
		activity.progressDialog.dismiss();
	}
}
