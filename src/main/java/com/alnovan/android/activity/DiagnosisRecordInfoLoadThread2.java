/*
 * Fetches drug comments for the current record on a worker thread and stores them in
 * activity.comments. It records the outcome in activity.state, then always posts message 2 so the
 * handler can read that state.
 */
package com.alnovan.android.activity;

import android.os.Message;

import com.alnovan.android.api.HealthRecordApi;

import org.apache.http.conn.HttpHostConnectException;

class DiagnosisRecordInfoLoadThread2 extends Thread{
	final DiagnosisRecordInfoCommonActivity activity;
	
	DiagnosisRecordInfoLoadThread2(DiagnosisRecordInfoCommonActivity activity){
		this.activity = activity;
	}
	
	private void loadData() {
		try {
			// Set before the call so that a call which returns normally leaves state at 1.
			activity.state = 1;
			activity.comments = HealthRecordApi.getDrugComments(activity.loginInfo, String.valueOf(activity.hbjlId), String.valueOf(activity.drugId));
		}catch(HttpHostConnectException e){
        	//连接网络失败
            e.printStackTrace();
            activity.state = -10;
            // Leaves loadData early with state -10; run() still posts message 2 afterwards, so the
            // handler shows the connection failure.
            return ;
        } catch (Exception e) {
			e.printStackTrace();
			activity.state = 0;
		}
		
	}
	
	@Override
	public void run(){
		loadData();
		Message m = activity.handler.obtainMessage(2);
		activity.handler.sendMessage(m);
	}
}
