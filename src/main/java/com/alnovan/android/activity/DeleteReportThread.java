/*
 * Background worker that asks HealthRecordApi to remove a report and, on success, drops the entry
 * at the given position from the activity's reports. The outcome is left in requestStatus, and
 * then a what=2 message goes to the activity's handler.
 */
package com.alnovan.android.activity;

import android.os.Message;

import com.alnovan.android.api.HealthRecordApi;

import org.apache.http.conn.HttpHostConnectException;

class DeleteReportThread extends Thread {
	final MedicalReportDeleteConfirmListener owner;
	private final Long patientId;
	private final int position;
	
	DeleteReportThread(MedicalReportDeleteConfirmListener owner, Long patientId, int position) {
		this.owner = owner;
		this.patientId = patientId;
		this.position = position;
	}

	@Override
	public void run() {
		try {
			// This is set before the call, so the handler reads 1 unless a catch overwrites it
			// with -10 (refused host connection) or 500 (any other exception).
			owner.activity.requestStatus = 1;
			
			boolean success = HealthRecordApi.removeMedicalReport(owner.activity.loginInfo, patientId);
			if (success) {
				owner.activity.reports.remove(position);
			}
		} catch (HttpHostConnectException e) {
			e.printStackTrace();
			owner.activity.requestStatus = -10;
		} catch (Exception e) {
			e.printStackTrace();
			owner.activity.requestStatus = 500;
		}
		
		Message msg = owner.activity.handler.obtainMessage(2);
		msg.sendToTarget();
	}
}
