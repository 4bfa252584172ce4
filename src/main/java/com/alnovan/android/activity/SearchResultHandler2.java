/*
 * Shows the result of a drug keyword search on the main thread. Error states go to the status
 * view. An empty list hides the list and shows the empty status. A non-empty list hides the
 * keyboard, binds the adapter, sets load-more, shows the list and attaches the item click handler.
 * The map is hidden and the progress dialog dismissed in every case.
 */
package com.alnovan.android.activity;

import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

class SearchResultHandler2 extends Handler {

	final FindMedicineActivity activity;

	SearchResultHandler2(FindMedicineActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {

		if (this.activity.loadState == 500)
			this.activity.supportManager.showStatus(500);
		else if (this.activity.loadState == -10)
			this.activity.supportManager.showStatus(-10);
		else if ((this.activity.drugList == null)
				|| (this.activity.drugList.size() == 0)) {
			this.activity.pullDownList.setVisibility(8);
			this.activity.supportManager.showStatus(2);
			this.activity.loadState = 2;
		} else {
			InputMethodManager imm = (InputMethodManager) this.activity
					.getSystemService("input_method");
			imm.hideSoftInputFromWindow(
					this.activity.searchEdit.getWindowToken(), 0);
			this.activity.supportManager.hideStatus();
			this.activity.initAdapter();
			this.activity.updateLoadMore();
			this.activity.pullDownList.setVisibility(0);
			this.activity.listView
					.setOnItemClickListener(new DrugItemClickListener(this));
		}
		if (this.activity.mapView != null) {
			this.activity.mapView.setVisibility(8);
		}
		this.activity.progressDialog.dismiss();
	}
}
