/*
 * Background worker that runs fetchReports, then sends what=1 so MedicalReportHandler rebuilds the
 * pager from the new reports.
 */
package com.alnovan.android.activity;

import android.os.Message;

class MedicalReportLoadThread extends Thread {
	final MedicalReportActivity activity;
	
	MedicalReportLoadThread(MedicalReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.fetchReports();
		Message msg = activity.handler.obtainMessage(1);
		msg.sendToTarget();
	}
}
