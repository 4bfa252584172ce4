/*
 * Runs queryDiseaseInfo off the UI thread and posts message 1 with activity.diseaseInfo to
 * uiHandler for the first screen fill.
 */
package com.alnovan.android.activity;

class DiseaseInfoLoadTask implements Runnable {
	
	final DiseaseInfoActivity activity;
	
	DiseaseInfoLoadTask(DiseaseInfoActivity activity){
		this.activity = activity;
	}
	@Override
	public void run() {
		
		activity.queryDiseaseInfo();
		activity.uiHandler.obtainMessage(1, activity.diseaseInfo).sendToTarget();
	}
}
