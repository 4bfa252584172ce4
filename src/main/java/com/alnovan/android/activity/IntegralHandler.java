/*
 * Shows the integral request result on IntegralActivity. statusCode 500 or -10 gives a network
 * message. A null integralValue resets defaultCode to 0 and shows a no-result message. Otherwise
 * the value goes into integralText, and the progress dialog is dismissed in every case.
 */
package com.alnovan.android.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.alnovan.android.R;

class IntegralHandler extends Handler {
	final IntegralActivity activity;
	
	IntegralHandler(IntegralActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if(activity.statusCode == 500){
			Toast.makeText(activity, R.string.msg_abnormal_network, Toast.LENGTH_SHORT).show();
		}else if (activity.statusCode == -10) {
			Toast.makeText(activity, R.string.msg_abnormal_net2work, Toast.LENGTH_SHORT).show();
		} else if (activity.integralValue == null) {
			activity.defaultCode = 0;
			Toast.makeText(activity, R.string.noSearchResult, Toast.LENGTH_SHORT).show();	//没有查询结果
		} else {
			activity.integralText.setText(activity.integralValue);
		}
		activity.progressDialog.dismiss();
	}
}
