/*
 * Loads on a worker thread either the reminder for a non-zero remindId or the patient's default
 * parameters. A host connection failure sets mode to -10 and any other exception sets it to 500.
 */
package com.alnovan.android.activity;

import android.os.Message;

import org.apache.http.conn.HttpHostConnectException;

import com.alnovan.android.api.UyaoApi;

class RemindConfirmLoadThread extends Thread{
	
	final RemindConfirmActivity activity;
	
	RemindConfirmLoadThread(RemindConfirmActivity activity){
		this.activity = activity;
	}
	@Override
	public void run() {
		try{
		if(0L != activity.remindId.longValue()){
			activity.remind = UyaoApi.getRemind(activity.loginInfo, activity.remindId);
		}else{
			activity.frequency = UyaoApi.getDefaultParam(activity.patientId, activity.loginInfo);
		}
		}catch (HttpHostConnectException hhce) {
			hhce.printStackTrace();
			activity.mode = -10;
		}catch (Exception e) {
			e.printStackTrace();
			activity.mode = 500; 
		}
		// The message is sent after success and failure alike, so the handler runs and closes the
		// dialog in every case.
		Message msg = activity.handler.obtainMessage();
		msg.sendToTarget();
	}
}
