/*
 * Handles the message sent when a callback request finishes. It maps the activity's state to a
 * toast, then dismisses the progress dialog. 500 and -10 give short network toasts, 0 a long toast
 * that the callback request failed, and 1 a long toast that it succeeded.
 */
package com.alnovan.android.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.alnovan.android.R;

class ContactDrugStoresHandler extends Handler {
	
	final ContactDrugStoresAcitivity activity;

	ContactDrugStoresHandler(ContactDrugStoresAcitivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if(activity.state == 500){
			Toast.makeText(activity, R.string.msg_abnormal_network, Toast.LENGTH_SHORT).show();
		}else if (activity.state == -10){
			Toast.makeText(activity, R.string.msg_abnormal_net2work, Toast.LENGTH_SHORT).show();
		}else if (activity.state == 0){
			Toast.makeText(activity, "请求回拨失败，请检查您的网络是否正常！", Toast.LENGTH_LONG).show();
		}else if (activity.state == 1){
			Toast.makeText(activity, "请求回拨成功，请耐心等待店家的联系！", Toast.LENGTH_LONG).show();
		}
		// Dismissed for every state, including any value that has no toast.
		activity.progressDialog.dismiss();
	}
}
