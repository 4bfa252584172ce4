package com.alnovan.android.support.camera;

/**
 * Does a scan's server step off the UI thread, then lets the handler show its outcome.
 */
class CaptureLookupThread extends Thread {

	final CaptureActivity activity;

	CaptureLookupThread(CaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.lookUp();
		activity.handler.sendEmptyMessage(0);
	}
}
