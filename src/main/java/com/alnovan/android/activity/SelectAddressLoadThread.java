package com.alnovan.android.activity;

import com.alnovan.android.api.AddressApi;

import java.util.List;

import org.apache.http.conn.HttpHostConnectException;

/**
 * Queries the user's addresses from the server, then lets SelectAddressHandler show them.
 */
class SelectAddressLoadThread extends Thread {

	final SelectAddressActivity activity;

	SelectAddressLoadThread(SelectAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			activity.errorCode = 1;
			activity.addressList = (List) AddressApi.queryAddresses(activity.userInfo).get("addressList");
		} catch (Exception e) {
			e.printStackTrace();
			// queryAddresses declares only an encoding error, so a refused connection is told apart here.
			activity.errorCode = e instanceof HttpHostConnectException ? -10 : 500;
		}
		activity.handler.sendEmptyMessage(0);
	}
}
