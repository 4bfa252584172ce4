/*
 * Makes the login call off the UI thread, using the push registration id from JPushInterface. On
 * success it saves the credentials, user info and addresses, opens PersonalCenterActivity with the
 * login name, and finishes the login screen.
 */
package com.alnovan.android.activity;

import android.content.Intent;

import com.alnovan.android.R;
import com.alnovan.android.api.UserApi;

import org.apache.http.conn.HttpHostConnectException;

class LoginRunnable implements Runnable {
	final LoginClickListener owner;
	/**
	 * Every path sets this before the finally block posts LoginToastRunnable, which reads it.
	 */
	String resultMessage;
	
	LoginRunnable(LoginClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		try {
			String clientRegistrationId = cn.jpush.android.api.JPushInterface.getRegistrationID(owner.activity);
		    boolean loginResult = UserApi.login(owner.activity.savedLoginInfo, clientRegistrationId);
			if(loginResult){
                owner.activity.saveCredentials(owner.activity.savedLoginInfo);
                owner.activity.saveUserInfo(owner.activity.savedLoginInfo);
                owner.activity.saveAddresses();
                 
                resultMessage = owner.activity.getResources().getString(R.string.login_success_msg);
                
                Intent loginIntent = null;
				String loginType = owner.activity.getIntent().getStringExtra("LoginType");
    			loginIntent = new Intent(owner.activity, PersonalCenterActivity.class);
    			loginIntent.putExtra("loginName", owner.activity.savedLoginInfo.getGroupName());
                
                owner.activity.startActivity(loginIntent);
   				owner.activity.finish();
			} else {
				// A false login result gives the login failure message rather than a network
				// message.
				resultMessage = owner.activity.getResources().getString(R.string.login_lose_msg);
			}
		} catch (HttpHostConnectException e) {
			// A refused host connection maps to msg_abnormal_network, and any other exception to
			// msg_abnormal_net2work.
			resultMessage = owner.activity.getResources().getString(R.string.msg_abnormal_network);
		} catch (Exception e) {
			resultMessage = owner.activity.getResources().getString(R.string.msg_abnormal_net2work);
		} finally {
			// Being in finally, the dialog is dismissed and the toast is posted after success, a
			// false result or any caught exception alike.
			owner.activity.progressDialog.dismiss();
			owner.activity.handler.post(new LoginToastRunnable(this));
		}
	}
}
