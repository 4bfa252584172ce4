/*
 * Runs after a dial attempt and reads the activity's state. It shows a short toast with
 * msg_abnormal_network for 500 or msg_abnormal_net2work for -10. Any other value shows nothing.
 */
package com.alnovan.android.activity;

import android.widget.Toast;

import com.alnovan.android.R;

class ContactDrugStoresDialResultTask implements Runnable {
	
	final ContactDrugStoresDialListener dialListener;

	ContactDrugStoresDialResultTask(ContactDrugStoresDialListener dialListener) {
		this.dialListener=dialListener;
	}
	
	@Override
	public void run() {
		if (dialListener.activity.state == 500) {
			Toast.makeText(dialListener.activity, R.string.msg_abnormal_network,
					Toast.LENGTH_SHORT).show();
		} else if (dialListener.activity.state == -10) {
			Toast.makeText(dialListener.activity, R.string.msg_abnormal_net2work,
					Toast.LENGTH_SHORT).show();
		}
	}

}
