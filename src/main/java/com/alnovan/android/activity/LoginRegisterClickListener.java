/*
 * Click listener that opens RegisterActivity over LoginActivity. The login screen is not finished,
 * so going back returns to it.
 */
package com.alnovan.android.activity;

import android.content.Intent;
import android.view.View;

class LoginRegisterClickListener implements View.OnClickListener {
	final LoginActivity activity;
	
	LoginRegisterClickListener(LoginActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, RegisterActivity.class);
		activity.startActivity(intent);
	}
}
