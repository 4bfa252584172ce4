/*
 * Runs on the handler's thread to show the resultMessage of LoginRunnable as a short toast on
 * LoginActivity.
 */
package com.alnovan.android.activity;

import android.widget.Toast;

class LoginToastRunnable implements Runnable {
	final LoginRunnable owner;
	
	LoginToastRunnable(LoginRunnable owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Toast.makeText(owner.owner.activity, owner.resultMessage, Toast.LENGTH_SHORT).show();
	}
}
