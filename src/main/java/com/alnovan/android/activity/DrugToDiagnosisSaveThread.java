/*
 * Sends the disease, selected ids, patient, reminder, hospital and store text to the server off
 * the main thread and keeps the returned record id on the activity. It then always sends message 3
 * so DrugToDiagnosisHandler closes the screen or reports.
 */
package com.alnovan.android.activity;

import org.apache.http.conn.HttpHostConnectException;

import com.alnovan.android.api.UyaoApi;

/** 
 * 保存信息
 */
class DrugToDiagnosisSaveThread extends Thread {

	/** 触发保存的DrugToDiagnosisSaveClick实例 */
	final DrugToDiagnosisSaveClick parent;
	
	/**
	 * 构造方法
	 * @param parent
	 */
	DrugToDiagnosisSaveThread(DrugToDiagnosisSaveClick parent) {
		this.parent = parent;
	}
	
	@Override
	public void run() {
		// 保存信息
		try {
			parent.activity.recordId = UyaoApi.addTreatment(parent.activity.loginInfo, parent.activity.diseaseId, parent.activity.selectedIds.toString(), parent.activity.patientId, parent.activity.remindId, parent.activity.hospitalEdit.getText().toString(), parent.activity.storeEdit.getText().toString());
		} catch(HttpHostConnectException e) {
			// A connection failure is marked -10 and any other exception 500, and the handler
			// shows these instead of the save result.
			e.printStackTrace();
			// 网络错误
			parent.activity.errorCode = -10;
		} catch(Exception e) {
			e.printStackTrace();
			// 服务器错误
			parent.activity.errorCode = 500;
		}
		// 通知主线程
		parent.activity.handler.obtainMessage(3).sendToTarget();
	}

}
