/*
 * Reacts on the main thread to a background item load for the store screen, driven by the
 * activity's state. 500 and -10 show error statuses, with a network toast for -10. A null or empty
 * list sets state 2 and hides the list; otherwise the adapter is set up, load-more is updated and
 * the list is shown.
 */
package com.alnovan.android.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.alnovan.android.R;

/**
 * Handler for StoreCommonActivity's async loading.
 * 线程加载处理器
 */
class StoreCommonHandler extends Handler {
	final StoreCommonActivity activity;
	StoreCommonHandler(StoreCommonActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (activity.state == 500) {
			activity.loadStateView.showStatus(500);
		}else if (activity.state == -10) {
			activity.loadStateView.showStatus(-10);
			Toast.makeText(activity, R.string.msg_abnormal_net2work, Toast.LENGTH_SHORT).show();
		}else {
			if (activity.items == null || activity.items.size()==0) {
				activity.state = 2;
				activity.loadStateView.showStatus(2);
				activity.listView.setVisibility(View.GONE);
				Toast.makeText(activity, R.string.noSearchResult, Toast.LENGTH_SHORT).show();
			} else {
				activity.setupAdapter();
				activity.updateLoadMore();
				activity.loadStateView.hideStatus();
				activity.listView.setVisibility(View.VISIBLE);
			}
		}
		// The progress dialog closes on every path.
		activity.progressDialog.dismiss();
	}
};
