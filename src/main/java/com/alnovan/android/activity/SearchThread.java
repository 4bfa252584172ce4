/*
 * Search run started by SearchClickListener: stores the searchDiseases() result on the activity
 * and sends message 1 to uiHandler.
 */
package com.alnovan.android.activity;

/**
 * 搜索按钮响应的查询子线程
 */
class SearchThread extends Thread {
	
	final SearchClickListener listener;

	SearchThread(SearchClickListener listener) {
		
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.activity.searchResults = listener.activity.searchDiseases();
		listener.activity.uiHandler.obtainMessage(1).sendToTarget();
	}
}
