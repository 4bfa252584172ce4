/*
 * Main-thread handler for DrugInputActivity. A status of 500 or -10 shows a network toast. Any
 * other status returns drugInfo to the caller as the extra "drug" with result code 200, then
 * finishes the activity.
 */
package com.alnovan.android.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.alnovan.android.R;

class DrugInputHandler extends Handler {
	
	final DrugInputActivity activity;

	DrugInputHandler(DrugInputActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.status == 500) {
			Toast.makeText(activity, R.string.msg_abnormal_network,
					Toast.LENGTH_SHORT).show();
		} else if (activity.status == -10) {
			Toast.makeText(activity, R.string.msg_abnormal_net2work,
					Toast.LENGTH_SHORT).show();
		} else { // 返回药信息
			Intent intent = new Intent();
			intent.putExtra("drug", activity.drugInfo);
			activity.setResult(200, intent);
			activity.finish();
		}
		// The dialog is dismissed on every branch, including after finish().
		activity.progressDialog.dismiss();
	}
}
