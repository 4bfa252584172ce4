/*
 * Queries the common diseases off the UI thread, stores them on the activity, then sends message 2
 * to the activity's uiHandler.
 */
package com.alnovan.android.activity;

class FetchDiseasesThread extends Thread {
	
	final DiseaseNameSearchActivity activity;

	FetchDiseasesThread(DiseaseNameSearchActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.commonDiseases = activity.queryCommonDiseases();
		activity.uiHandler.obtainMessage(2).sendToTarget();
	}

}
