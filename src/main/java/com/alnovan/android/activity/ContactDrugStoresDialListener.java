/*
 * On click, sends a callback request for the store with storeTel. When the reply is 1, it starts a
 * phone call to that number. Failures set the activity's state, and a result task posted to the
 * handler reports them.
 */
package com.alnovan.android.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.alnovan.android.api.CallBackApi;

import org.apache.http.conn.HttpHostConnectException;

class ContactDrugStoresDialListener implements View.OnClickListener {
	
	final ContactDrugStoresAcitivity activity;

	ContactDrugStoresDialListener(ContactDrugStoresAcitivity activity) {
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) {
		try {
			int result=CallBackApi.askCallBack(activity.loginInfo,activity.storeId,2,1,activity.storeTel);
			if(result==1){
				Intent intent = new Intent();
				intent.setAction("android.intent.action.CALL");
				intent.setData(Uri.parse("tel:" + activity.storeTel));
				activity.startActivity(intent);
			}
		} catch (HttpHostConnectException e) {
			e.printStackTrace();
			// A connection failure is stored as -10 and any other exception as 500. A successful
			// request leaves state as it was.
			activity.state = -10;
		} catch (Exception e) {
			e.printStackTrace();
			activity.state = 500;
		}
		finally{
			// Posted from finally, so the result task runs whether the request succeeded or threw.
			activity.handler.post(new ContactDrugStoresDialResultTask(this));
		}
	}

}
