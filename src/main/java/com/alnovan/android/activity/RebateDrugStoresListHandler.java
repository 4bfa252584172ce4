package com.alnovan.android.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.alnovan.android.R;

class RebateDrugStoresListHandler extends Handler {
	final RebateDrugStoresListActivity activity;
	
	RebateDrugStoresListHandler(RebateDrugStoresListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (activity.errorCode == 500) {
			activity.showMessage(activity.getResources().getString(
					R.string.msg_abnormal_network));
			activity.emptyView.setVisibility(View.VISIBLE);
		} else if (activity.errorCode == -10) {
			activity.showMessage(activity.getResources().getString(
					R.string.msg_abnormal_net2work));
			activity.emptyView.setVisibility(View.VISIBLE);
		} else {
			if (activity.storeList == null || activity.storeList.size() ==0) {
				activity.pageState = 2;
				activity.showMessage(activity.getResources().getString(
						R.string.noSearchResult));
				activity.emptyView.setVisibility(View.VISIBLE);
			} else {
				activity.setupAdapter();
				activity.updateMoreState();
				activity.pullDownList.setVisibility(View.VISIBLE);
			}
		}
		activity.progressDialog.dismiss();
	}
}
