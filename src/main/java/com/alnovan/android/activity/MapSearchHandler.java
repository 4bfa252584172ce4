/*
 * Main-thread handler for the nearby store search. It shows a toast for state 500, state -10 or a
 * null result. In every case it then redraws the markers, clears the refreshing flag and dismisses
 * the progress dialog.
 */
package com.alnovan.android.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.alnovan.android.R;

class MapSearchHandler extends Handler {

	private final FindMedicineActivity activity;

	MapSearchHandler(FindMedicineActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {

		if (this.activity.loadState == 500)
			Toast.makeText(this.activity, R.string.msg_abnormal_network, 0)
					.show();
		else if (this.activity.loadState == -10)
			Toast.makeText(this.activity, R.string.msg_abnormal_net2work, 0)
					.show();
		else if (this.activity.storeResult == null) {
			Toast.makeText(this.activity, R.string.noSearchResult, 0).show();
		}

		this.activity.updateMarkers();
		this.activity.refreshing = false;
		this.activity.progressDialog.dismiss();
	}
}
