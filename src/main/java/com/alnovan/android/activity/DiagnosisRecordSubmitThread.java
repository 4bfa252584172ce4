/*
 * Sends the drug comment to HealthRecordApi on a worker thread. It passes the three rating bars,
 * the symptom string built by the submit listener and the feedback text. It records success or
 * failure in activity.state and always posts message 1 to the activity's handler.
 */
package com.alnovan.android.activity;

import com.alnovan.android.api.HealthRecordApi;

import org.apache.http.conn.HttpHostConnectException;

class DiagnosisRecordSubmitThread extends Thread {
	
	final DiagnosisRecordSubmitListener parent;

	DiagnosisRecordSubmitThread(DiagnosisRecordSubmitListener parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		try {
			// Stays 1 only if submitDrugComment returns normally; a connection failure sets -10
			// and any other exception sets 0.
			parent.activity.state = 1;
			HealthRecordApi.submitDrugComment(parent.activity.hbjlId, parent.activity.loginInfo, parent.activity.drugId, parent.activity.effectBar.getRating(), parent.activity.sideEffectBar
					.getRating(), parent.activity.priceBar.getRating(), parent.activity.textBuffer.toString(), parent.activity.feedbackEdit.getText().toString());
		} catch (HttpHostConnectException e) {
			e.printStackTrace();
			parent.activity.state = -10;
		} catch (Exception e) {
			parent.activity.state = 0;
			e.printStackTrace();

		}
		// Posted on every path, so the handler, not this thread, decides between the success toast
		// and an error toast.
		parent.activity.handler.obtainMessage(1).sendToTarget();
	}

}
