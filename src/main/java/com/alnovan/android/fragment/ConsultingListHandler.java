/*
 * Runs on the UI looper after the first load and turns the fragment's shared fields into a view
 * state.
 */
package com.alnovan.android.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ConsultingListHandler extends Handler {
	final ConsultingListFragment fragment;
	ConsultingListHandler(ConsultingListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// errorCode takes priority over the list: failures show their status, a null or empty
		// result sets status 2, and otherwise the adapter is built.
		if (fragment.errorCode == 500) {
			fragment.listStatusHelper.showStatus(500);
		} else if (fragment.errorCode == -10) {
			fragment.listStatusHelper.showStatus(-10);
		} else if (fragment.consultingList == null
				|| fragment.consultingList.size() == 0) {
			fragment.status = 2;
			fragment.listStatusHelper.showStatus(2);
		} else {
			fragment.listStatusHelper.hideStatus();
			fragment.setupAdapter();
			fragment.updateMoreState();
			this.fragment.pullDownList.setVisibility(View.VISIBLE);
		}
		
		if (this.fragment.progressDialog != null) {
			this.fragment.progressDialog.dismiss();
		}
	}
}
