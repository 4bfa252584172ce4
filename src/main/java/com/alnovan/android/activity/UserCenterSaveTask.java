/*
 * Saves the user center profile in the background. With no patientId a new patient is added;
 * otherwise the existing patient is edited under that id. A non-null reply sets resultMessage and
 * is saved locally. Connection failures set status -10 and other errors 500, and ResultFinisher is
 * posted to the activity handler in every case to update the UI.
 */
package com.alnovan.android.activity;

import android.os.Environment;

import java.io.File;

import com.alnovan.android.api.UserApi;

import org.apache.http.conn.HttpHostConnectException;

class UserCenterSaveTask implements Runnable {
	/**
	 * Stays null when an exception is thrown, since only the success and failure branches set it.
	 */
	String resultMessage;
	final UserCenterSaveClickListener owner;
	UserCenterSaveTask(UserCenterSaveClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		// The file uytemp.jpg in the external storage root is passed to both API calls.
		owner.activity.tempFile = 
				new File(Environment.getExternalStorageDirectory() + File.separator + "uytemp.jpg");
		try {
			if(owner.activity.patientId == null) {
				owner.activity.profile = UserApi.addPatient(owner.activity.profile, owner.activity.loginInfo, owner.activity.tempFile);
				if (owner.activity.profile != null) {
					resultMessage = "添加成功!";
					owner.activity.savePatientForUser(owner.activity.profile);
				} else {
					resultMessage = "添加失败";
				}
			} else {
				// patientId is text, so a non-numeric value throws here and ends in status 500.
				owner.activity.profile.setOrderId(Long.parseLong(owner.activity.patientId));
				owner.activity.profile = UserApi.editPatient(owner.activity.profile, owner.activity.loginInfo, owner.activity.tempFile);
				if (owner.activity.profile != null) {
					resultMessage = "修改成功!";
					owner.activity.savePatient(owner.activity.profile);
				} else {
					resultMessage = "修改失败";
				}
			}
		} catch (HttpHostConnectException e) {
			e.printStackTrace() ;
			owner.activity.status = -10 ;
		} catch (Exception e) {
			e.printStackTrace() ;
			owner.activity.status = 500 ;
		}finally {
			// 在post中运行代码，主要用于刷新ui界面
			owner.activity.handler.post(new ResultFinisher(this));
		}
	}

}
