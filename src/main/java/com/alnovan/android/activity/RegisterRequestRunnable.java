/*
 * Sends the registration request on a worker thread together with the app's longitude and
 * latitude, then turns the result code into a message string. Afterwards it dismisses the dialog
 * and posts RegisterResultRunnable to the activity's handler, which shows that message.
 */
package com.alnovan.android.activity;

import com.alnovan.android.R;
import com.alnovan.android.api.UserApi;

import org.apache.http.conn.HttpHostConnectException;

class RegisterRequestRunnable implements Runnable {
	final RegisterClickListener clickListener;
	String resultMessage;
	
	RegisterRequestRunnable(RegisterClickListener clickListener){
		this.clickListener = clickListener;
	}
	@Override
	public void run() {
		try {
			clickListener.activity.registerResult = UserApi.register(clickListener.activity.user,clickListener.activity.app.location.longitude,clickListener.activity.app.location.latitude);
			// Result 1 picks the success message, 2 the name-exists message and 0 the error
			// message. Any other value leaves resultMessage null.
			if (clickListener.activity.registerResult == 1) {
				resultMessage = clickListener.activity.getResources().getString(
						R.string.msg_user_register_success);
			} else if (clickListener.activity.registerResult == 2) {
				resultMessage = clickListener.activity.getResources().getString(
						R.string.msg_user_register_loginName_exist);
			} else if (clickListener.activity.registerResult == 0) {
				resultMessage = clickListener.activity.getResources().getString(
						R.string.msg_user_register_error);
			}
		} catch (HttpHostConnectException hhce) {
			resultMessage = clickListener.activity.getResources().getString(
					R.string.msg_abnormal_net2work);
		} catch (Exception e) {
			resultMessage = clickListener.activity.getResources().getString(
					R.string.msg_abnormal_network);
		} finally {
			clickListener.activity.progressDialog.dismiss();
			clickListener.activity.handler.post(new RegisterResultRunnable(
					this));
		}
	}

}
