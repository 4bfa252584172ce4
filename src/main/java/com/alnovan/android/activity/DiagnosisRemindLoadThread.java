/*
 * Loads the health remarks for activity.recordId on a worker thread into activity.remarkList and
 * records the outcome in activity.page. It then always posts an empty message to
 * activity.loadHandler.
 */
package com.alnovan.android.activity;

import com.alnovan.android.api.HealthRemarkApi;

import org.apache.http.conn.HttpHostConnectException;

class DiagnosisRemindLoadThread extends Thread {
	final DiagnosisRemindActivity activity;
	
	DiagnosisRemindLoadThread(DiagnosisRemindActivity activity){
		this.activity = activity;
	}

	@Override
    public void run(){
        try{
            //处理业务
            activity.page = 1;
            activity.remarkList = HealthRemarkApi.getHealthRemarks(activity.recordId, activity.loginInfo);
        }catch(HttpHostConnectException e){
        	//连接网络失败
            e.printStackTrace();
            activity.page = -10;
        } catch (Exception e) {
			e.printStackTrace();
			activity.page = 0;
		}
        // The message carries no data, so the receiver must read page and remarkList from the
        // activity.
        activity.loadHandler.obtainMessage().sendToTarget();
    }
}
