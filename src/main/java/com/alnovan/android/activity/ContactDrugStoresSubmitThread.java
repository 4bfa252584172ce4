/*
 * Background thread that sends a callback request for the store with type 2 and no number, and
 * stores the reply in state. A reply of -2 opens ContactDrugStoresOfLoginAcitivity with storeId,
 * tel and telphoneType 2. Connection failures set -10 and other exceptions 500, and every path
 * ends by messaging uiHandler.
 */
package com.alnovan.android.activity;

import android.content.Intent;
import android.os.Message;

import com.alnovan.android.api.CallBackApi;

import org.apache.http.conn.HttpHostConnectException;

class ContactDrugStoresSubmitThread extends Thread {

	final ContactDrugStoresSubmitListener submitListener;
	
	ContactDrugStoresSubmitThread(ContactDrugStoresSubmitListener submitListener) {
		this.submitListener = submitListener;
	}
	
	@Override
	public void run() {
		try {
			submitListener.activity.state=CallBackApi.askCallBack(submitListener.activity.loginInfo,submitListener.activity.storeId,2,2,null);
			// The login screen is started from this thread for -2. The message below is still
			// sent, so the UI handler also runs for -2.
			if(submitListener.activity.state == -2){
				Intent intent=new Intent();
				intent.putExtra("storeId", submitListener.activity.storeId);
				intent.putExtra("tel", submitListener.activity.storeTel);
				intent.putExtra("telphoneType", 2);
				intent.setClass(submitListener.activity, ContactDrugStoresOfLoginAcitivity.class);
				submitListener.activity.startActivity(intent);
			}
		} catch (HttpHostConnectException e) {
			submitListener.activity.state = -10;
			e.printStackTrace();
		} catch (Exception e) {
			submitListener.activity.state = 500;
			e.printStackTrace();
		}
		Message msg = new Message();
		submitListener.activity.uiHandler.sendMessage(msg);
	}

}
