/*
 * Loads the record on a background thread, then sends what 1 so the load handler fills the form.
 */
package com.alnovan.android.activity;

class RecordLoadThread extends Thread {
	final UploadDiagnosisRecordActivity activity;
	RecordLoadThread(UploadDiagnosisRecordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.loadRecordInfo();
		activity.loadHandler.obtainMessage(1).sendToTarget();
	}
};
