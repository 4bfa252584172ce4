/*
 * Renders the result of a drug store load in RebateDrugStoresListActivity after
 * RebateDrugStoresLoadThread has set drugStores. Errors and empty results show a message in
 * processResultView. Otherwise the adapter is bound and the list is shown.
 */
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
		// resultCode 500 and -10 are checked before the list, so a failure is reported even if
		// drugStores holds data.
		if (activity.resultCode == 500) {
			activity.showMessage(activity.getResources().getString(
					R.string.msg_abnormal_network));
			activity.processResultView.setVisibility(View.VISIBLE);
		} else if (activity.resultCode == -10) {
			activity.showMessage(activity.getResources().getString(
					R.string.msg_abnormal_net2work));
			activity.processResultView.setVisibility(View.VISIBLE);
		} else {
			if (activity.drugStores == null || activity.drugStores.size() ==0) {
				// noMoreFlag is set to 2 when the search returns nothing.
				activity.noMoreFlag = 2;
				activity.showMessage(activity.getResources().getString(
						R.string.noSearchResult));
				activity.processResultView.setVisibility(View.VISIBLE);
			} else {
				activity.bindAdapter();
				activity.updateMoreState();
				activity.pullDownListView.setVisibility(View.VISIBLE);
			}
		}
		// The dialog is dismissed on every path, so progressDialog must be shown before the load
		// thread starts.
		activity.progressDialog.dismiss();
	}
}
