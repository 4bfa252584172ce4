/*
 * Uploads medical report images in the background: builds File objects from the activity's image
 * paths, sends them with the patient id and treatment date, and stores the server reply in
 * resultMap. Status ends as 1, as -10 on a host-connect failure, or as 0 on any other exception.
 * An empty message then wakes the activity handler.
 */
package com.alnovan.android.activity;

import java.io.File;
import java.util.ArrayList;

import com.alnovan.android.api.HealthRecordApi;

import org.apache.http.conn.HttpHostConnectException;

class MedicalReportUploadThread extends Thread {
	final UploadMedicalReportActivity activity;
	MedicalReportUploadThread(UploadMedicalReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Status is reset first so an earlier failure code does not linger.
		activity.status = 1;
		activity.uploadFiles = new ArrayList<File>();
		for (int i = 0; i < activity.imagePaths.size(); i++) {
			activity.uploadFiles.add(new File(activity.imagePaths.get(i)));
		}
		try {
			activity.resultMap = HealthRecordApi.uploadMedicalReport(activity.loginInfo, 
					activity.uploadFiles, activity.patientId.toString(), activity.treatmentDate.getText().toString());
		} catch (HttpHostConnectException e) {
			e.printStackTrace();
			activity.status = -10;
		} catch (Exception e) {
			e.printStackTrace();
			activity.status = 0;
		}
		activity.handler.obtainMessage().sendToTarget();
	}

};
