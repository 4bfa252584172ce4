/*
 * Background worker that fetches the doctor suggestion for messageId into label. It sets
 * requestStatus to 1 first, then to -10 on a refused host connection or 500 on any other
 * exception, and then sends an empty message.
 */
package com.alnovan.android.activity;

import android.os.Message;

import com.alnovan.android.api.HealthRecordApi;

import org.apache.http.conn.HttpHostConnectException;

class MessageLoadThread extends Thread {
	final MessageActivity activity;
	
	MessageLoadThread(MessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			activity.requestStatus = 1;
			
			activity.label = HealthRecordApi.getDoctorSuggestion(activity.loginInfo, activity.messageId);
		} catch (HttpHostConnectException e) {
			e.printStackTrace();
			activity.requestStatus = -10;
		}catch (Exception e) {
			e.printStackTrace();
			activity.requestStatus = 500;
		}
		Message msg = new Message();
		activity.handler.sendMessage(msg);
	}
}
