/*
 * Dispatches background results for MyCollectionListActivity by msg.what after checking errorCode:
 * 1 is the first load, 2 a seek-price count, and 3 a finished user operation. Codes 500 and -10
 * take precedence over any what value, and the progress dialog is dismissed after every message.
 */
package com.alnovan.android.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.alnovan.android.R;

class MyCollectionHandler extends Handler {
	final MyCollectionListActivity activity;
	
	MyCollectionHandler(MyCollectionListActivity listActivity) {
		this.activity = listActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.errorCode == 500) {
			activity.helper.showStatus(500);
		} else if (activity.errorCode == -10) {
			activity.helper.showStatus(-10);
		} else if (msg.what == 1 && (activity.items == null || activity.items.size() == 0)) {
			// A first load with no items is recorded as loadState 2, matching the empty status
			// shown.
			activity.loadState = 2;
			activity.helper.showStatus(2);
		} else if (msg.what == 1) {
			activity.helper.hideStatus();
			activity.bindAdapter();
			activity.updateListState();
			
			activity.pullDownList.setVisibility(View.VISIBLE);
		} else if (msg.what == 2) {
			// arg1 carries the store count, so a count of 3 appears between the two string pieces.
			String s = activity.getResources().getString(R.string.msg_seek_price_success) + msg.arg1 
					+ activity.getResources().getString(R.string.msg_seek_price_success2);
			Toast.makeText(activity, s, Toast.LENGTH_LONG).show();
		} else if (msg.what == 3) {
			Toast.makeText(activity, R.string.msg_user_success_operate, Toast.LENGTH_SHORT).show();
			activity.resetPaging();
			activity.updateListState();
			if (activity.items == null || activity.items.size() == 0) {
				activity.helper.showStatus(2);
				activity.pullDownList.setVisibility(View.GONE);
			}
		}
		activity.progressDialog.dismiss();
	}
}
