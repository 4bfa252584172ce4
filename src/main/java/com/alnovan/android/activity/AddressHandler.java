/*
 * Turns the address request outcome stored on AddressActivity into UI on the handler's thread.
 * errorCode is checked first, then whether addresses holds entries, and then msg.what separates a
 * removal reply (2) from a fresh load.
 */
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
		if (activity.errorCode == 500) {
			activity.supportService.showStatus(500);
		} else if (activity.errorCode == -10) {
			activity.supportService.showStatus(-10);
		} else if (activity.addresses != null && activity.addresses.size() != 0) {
			if (msg.what == 2) {
				// arg1 == 1: drop the selected address from the list
				if (msg.arg1 == 1) {
					activity.addresses.remove(activity.position);
					activity.adapter.notifyDataSetChanged();
				}
				Toast.makeText(activity, activity.toastMessage, Toast.LENGTH_SHORT).show();
			} else {
				activity.supportService.hideStatus();
				activity.setupAdapter();
				activity.addressListView.setVisibility(View.VISIBLE);
			}
		} else {
			// A null or empty list is recorded as code 2, so the activity's state matches the
			// status being shown.
			activity.errorCode = 2;
			activity.supportService.showStatus(2);
		}
		// This runs after every branch, and only when a dialog exists.
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
	}
}
