/*
 * Displays the result of loading health remarks, reading the status flag stored in activity.page.
 * It shows an error toast, a no-results toast, or the bound list view. The progress dialog is
 * dismissed on every path.
 */
package com.alnovan.android.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.alnovan.android.R;

class DiagnosisRemindListHandler extends Handler {
	final DiagnosisRemindActivity activity;
	
	DiagnosisRemindListHandler(DiagnosisRemindActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if(activity.page==500 || activity.page==0){
			//显示异常提示
			Toast.makeText(activity, R.string.msg_abnormal_network, Toast.LENGTH_SHORT).show();
		}else if(activity.page==-10){
			//处理连接网络失败消息
			Toast.makeText(activity, R.string.msg_abnormal_net2work, Toast.LENGTH_SHORT).show();
		}else{
			// An empty list shows the no-results toast, while a null list on this path still
			// reaches setupAdapter.
			if(activity.remarkList != null  &&  activity.remarkList.size()==0){
				Toast.makeText(activity, R.string.noSearchResult, Toast.LENGTH_SHORT).show();
			}else{
				activity.setupAdapter();
				activity.listView.setVisibility(View.VISIBLE);
			}
		}
		activity.progressDialog.dismiss();
	}

}
