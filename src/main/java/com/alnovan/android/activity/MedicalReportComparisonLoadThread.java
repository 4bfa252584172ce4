/*
 * Background worker that runs fetchReports on MedicalReportComparisonActivity. It then sends an
 * empty message so the handler reads resultCode and reports.
 */
package com.alnovan.android.activity;

import android.os.Message;

class MedicalReportComparisonLoadThread extends Thread {
	final MedicalReportComparisonActivity activity;
	
	MedicalReportComparisonLoadThread(MedicalReportComparisonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.fetchReports();
		
		Message msg = activity.handler.obtainMessage();
		msg.sendToTarget();
	}
}
