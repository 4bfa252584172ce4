/*
 * Runs queryDiseaseInfo off the UI thread, then posts message 2 carrying activity.diseaseInfo to
 * uiHandler.
 */
package com.alnovan.android.activity;

class DiseaseInfoCheckTask implements Runnable {
	final DiseaseInfoCheckListener parent;

	DiseaseInfoCheckTask(DiseaseInfoCheckListener diseaseInfoCheckListener) {
		parent = diseaseInfoCheckListener;
	}

	@Override
	public void run() {
		parent.activity.queryDiseaseInfo();
		parent.activity.uiHandler.obtainMessage(2, parent.activity.diseaseInfo).sendToTarget();
	}
}
