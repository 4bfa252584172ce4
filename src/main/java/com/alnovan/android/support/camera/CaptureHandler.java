package com.alnovan.android.support.camera;

import android.os.Handler;
import android.os.Message;

/**
 * Shows a scan's server outcome on the UI thread.
 */
class CaptureHandler extends Handler {

	final CaptureActivity activity;

	CaptureHandler(CaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.showLookUp();
	}
}
