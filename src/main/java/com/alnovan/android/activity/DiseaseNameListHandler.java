/*
 * Rebuilds the disease name list on the UI thread whenever any message arrives; the message
 * contents are ignored.
 */
package com.alnovan.android.activity;

import android.os.Handler;
import android.os.Message;

class DiseaseNameListHandler extends Handler {
	final DiseaseNameListActivity activity;
	
	DiseaseNameListHandler(DiseaseNameListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		activity.initList();
	}

}
