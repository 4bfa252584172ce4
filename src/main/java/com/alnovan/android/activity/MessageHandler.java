/*
 * Shows the doctor suggestion result on MessageActivity. requestStatus 500 or -10 gives a network
 * message, and any other status copies the text of label into adviceCountText. The progress dialog
 * is dismissed either way.
 */
package com.alnovan.android.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.alnovan.android.R;

class MessageHandler extends Handler {
	final MessageActivity activity;
	
	MessageHandler(MessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if(activity.requestStatus == 500){
			Toast.makeText(activity, R.string.msg_abnormal_network, Toast.LENGTH_SHORT).show();
		}
		
		else if (activity.requestStatus == -10) {
			Toast.makeText(activity, R.string.msg_abnormal_net2work, Toast.LENGTH_SHORT).show();
		} else {
			activity.adviceCountText.setText(activity.label.getText());
		}
		activity.progressDialog.dismiss();
	}
}
