/*
 * Loads disease items for the given record id off the main thread, then sends what 2 so the
 * handler rebuilds the symptom checkboxes.
 */
package com.alnovan.android.activity;

class RecordSaveThread extends Thread {
	final UploadDiagnosisRecordActivity activity;
	private final long recordId;
	RecordSaveThread(UploadDiagnosisRecordActivity activity, long recordId) {
		this.activity = activity;
		this.recordId = recordId;
	}
	
	@Override
	public void run() {
		try {
			activity.loadDiseaseItems(recordId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.loadHandler.obtainMessage(2).sendToTarget();
	}
};
