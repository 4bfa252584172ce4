/*
 * Click listener that closes LoginActivity with finish, making no further checks.
 */
package com.alnovan.android.activity;

import android.view.View;

class LoginCancelClickListener implements View.OnClickListener {
	final LoginActivity activity;
	
	LoginCancelClickListener(LoginActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
