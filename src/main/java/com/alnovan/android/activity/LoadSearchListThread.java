/*
 * Runs searchDiseases() off the UI thread, replaces searchResults with its result, then sends
 * message 1 to the activity's uiHandler.
 */
package com.alnovan.android.activity;

class LoadSearchListThread extends Thread {
	
	final DiseaseNameSearchActivity activity;

	LoadSearchListThread(DiseaseNameSearchActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.searchResults = activity.searchDiseases();
		activity.uiHandler.obtainMessage(1).sendToTarget();
	}

}
