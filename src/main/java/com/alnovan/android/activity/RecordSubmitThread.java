/*
 * Sends the diagnosis record in the background. An existing recordId (non-null and non-zero) is
 * modified together with the deleted image list; otherwise a new record is uploaded with the app's
 * current longitude and latitude.
 */
package com.alnovan.android.activity;

import com.alnovan.android.api.UyaoApi;

import org.apache.http.conn.HttpHostConnectException;

class RecordSubmitThread extends Thread {
	/**
	 * This holds the submit click listener, so the screen is reached as activity.activity.
	 */
	final RecordSubmitClickListener activity; 
	RecordSubmitThread(RecordSubmitClickListener activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		try {
			// Status starts at 1; -10 marks a host-connect failure and 500 any other exception.
			activity.activity.status = 1 ;
			if (activity.activity.recordId != null && activity.activity.recordId != 0) {
				UyaoApi.modifyHealthRecord(activity.activity.loginInfo, activity.activity.recordId, activity.activity.treatmentDate.getText().toString(),
						activity.activity.diseaseId, activity.activity.checkedIds.toString(), activity.activity.uploadFiles, activity.activity.deletedImages.toString());
			}else{
				UyaoApi.uploadHealthRecord(activity.activity.loginInfo, activity.activity.patientId, activity.activity.treatmentDate.getText().toString(),
						activity.activity.diseaseId, activity.activity.checkedIds.toString(), activity.activity.uploadFiles, 
						activity.activity.app.locationData.longitude, activity.activity.app.locationData.latitude);
			}
		} catch (HttpHostConnectException e) {
			e.printStackTrace();
			activity.activity.status = -10 ;
		} catch (Exception e) {
			e.printStackTrace();
			activity.activity.status = 500 ;
		} finally{
			// In finally, the message is sent whether the request succeeded or threw, so the
			// handler always runs.
			activity.activity.submitHandler.obtainMessage().sendToTarget();
		}
	}
};
