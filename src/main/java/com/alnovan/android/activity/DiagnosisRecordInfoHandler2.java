/*
 * Shows the outcome of a load or submit thread on the UI thread. The activity's state field is
 * checked first, and the message code is read only when state holds no error. Code 1 means a
 * submit succeeded; code 2 means comments are loaded.
 */
package com.alnovan.android.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.alnovan.android.R;

class DiagnosisRecordInfoHandler2 extends Handler{
	final DiagnosisRecordInfoCommonActivity activity;
	
	DiagnosisRecordInfoHandler2(DiagnosisRecordInfoCommonActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// The worker threads set state to 1 before calling the API, so on this path only 1 means
		// success; 0 and 500 are general failures and -10 is a connection failure.
		if(activity.state==500 || activity.state==0){
			//显示异常提示
			Toast.makeText(activity, R.string.msg_abnormal_network, Toast.LENGTH_SHORT).show();
		}else if(activity.state==-10){
			//处理连接网络失败消息
			Toast.makeText(activity, R.string.msg_abnormal_net2work, Toast.LENGTH_SHORT).show();
		}else{
			if(msg.what ==1){
				Toast.makeText(activity, R.string.msg_user_success_operate, Toast.LENGTH_SHORT).show();
				activity.finish();
			}
			
			if(msg.what == 2){
				activity.showRecord();
			}
			
		}
		activity.progressDialog.dismiss();
	}

}
