/*
 * Runs off the UI thread. It reads the cached login object and searches disease types using the
 * activity's search text. It then stores the list on the activity and sends message 1, carrying
 * that list, to the activity's handler.
 */
package com.alnovan.android.activity;

import com.alnovan.android.api.DiseaseApi;
import com.alnovan.android.common.AppCache;
import com.alnovan.android.domain.OrderGroup;

class AddDataTask implements Runnable {
	
	final AddDataClickListener listener;

	AddDataTask(AddDataClickListener listener) {
		
		this.listener = listener;
	}

	@Override
	public void run() {
		try {
			// The cast expects the "LOGININFO_OBJ" cache entry to be an OrderGroup; any other type
			// throws here, and the catch below only logs it.
			OrderGroup orderGroup = (OrderGroup) AppCache.getCached(
					"LOGININFO_OBJ", listener.activity);
			listener.activity.diseaseTypes = DiseaseApi.searchDiseaseTypes(listener.activity.searchView
					.getText().toString(), orderGroup);
			listener.activity.handler
					.obtainMessage(1,listener.activity.diseaseTypes).sendToTarget();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs on success and on failure, so the dialog opened by AddDataClickListener closes
			// even when no message was sent.
			listener.activity.progressDialog.dismiss();
		}
	}
}
