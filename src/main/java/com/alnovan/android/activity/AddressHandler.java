package com.alnovan.android.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class AddressHandler extends Handler {
	final AddressActivity activity;
	
	AddressHandler(AddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.requestStatus == 500) {
			activity.statusView.showStatus(500);
		} else if (activity.requestStatus == -10) {
			activity.statusView.showStatus(-10);
		} else if (activity.addresses != null && activity.addresses.size() != 0) {
			if (msg.what == 2) {
				// arg1 == 1: drop the selected address from the list
				if (msg.arg1 == 1) {
					activity.addresses.remove(activity.deletePosition);
					activity.adapter.notifyDataSetChanged();
				}
				Toast.makeText(activity, activity.operateMessage, Toast.LENGTH_SHORT).show();
			} else {
				activity.statusView.hideStatus();
				activity.showAddressList();
				activity.addressListView.setVisibility(View.VISIBLE);
			}
		} else {
			activity.emptyState = 2;
			activity.statusView.showStatus(2);
		}
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
	}
}
