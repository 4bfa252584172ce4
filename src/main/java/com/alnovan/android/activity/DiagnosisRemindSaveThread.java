/*
 * Builds an Evaluation from the activity's record id, its input text and the current date
 * formatted with activity.dateFormat. It then sends it through HealthRemarkApi.addRemark on a
 * worker thread. The boolean result goes into activity.isLoading before an empty message is posted
 * to refreshHandler.
 */
package com.alnovan.android.activity;

import android.os.Message;

import com.alnovan.android.api.HealthRemarkApi;
import com.alnovan.android.domain.Evaluation;

import java.util.Date;

class DiagnosisRemindSaveThread extends Thread {
	
	final DiagnosisRemindSaveListener parent;

	DiagnosisRemindSaveThread(DiagnosisRemindSaveListener parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		// The Evaluation is stored on the activity so the handler receiving the refresh message
		// can add this same object to remarkList.
		parent.activity.evaluation = new Evaluation();
		parent.activity.evaluation.setCreatedAt(parent.activity.recordId);
		parent.activity.evaluation.setAuthor(parent.activity.treatmentDateView.getText().toString());
		parent.activity.evaluation.setReply(parent.activity.dateFormat.format(new Date()));
		try {
			parent.activity.isLoading = HealthRemarkApi.addRemark(parent.activity.evaluation, parent.activity.loginInfo, null);
			Message message = new Message();
			parent.activity.refreshHandler.sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			// Runs whether or not addRemark threw, so the progress dialog never stays open.
			parent.activity.progressDialog.dismiss();
		}

	}
}
