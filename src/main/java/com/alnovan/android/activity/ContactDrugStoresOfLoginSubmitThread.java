/*
 * Background thread that sends the callback request with the number typed into telEdit and the
 * activity's telType, and stores the server's reply in state. A connection failure stores -10; any
 * other exception stores 0.
 */
package com.alnovan.android.activity;

import com.alnovan.android.api.CallBackApi;

import org.apache.http.conn.HttpHostConnectException;

class ContactDrugStoresOfLoginSubmitThread extends Thread {
	
	final ContactDrugStoresOfLoginSubmitListener submitListener;

	ContactDrugStoresOfLoginSubmitThread(ContactDrugStoresOfLoginSubmitListener submitListener) {
		this.submitListener = submitListener;
	}
	

	@Override
	public void run() {
		try {
			submitListener.activity.state = CallBackApi.askCallBack(submitListener.activity.loginInfo,submitListener.activity.storeId,2,submitListener.activity.telType,submitListener.activity.telEdit.getText().toString());
		} catch (HttpHostConnectException e) {
			e.printStackTrace();
			submitListener.activity.state=-10;
		} catch (Exception e) {
			e.printStackTrace();
			// Uses 0 here rather than 500, so general errors show the failed-callback toast
			// instead of the network message.
			submitListener.activity.state=0;
		}
		// Tells the handler on every path, so it shows the outcome and dismisses the dialog.
		submitListener.activity.handler.sendEmptyMessage(0);
	}

}
