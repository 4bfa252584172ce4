/*
 * Click listener that closes RegisterActivity by calling finish on it.
 */
package com.alnovan.android.activity;

import android.view.View;

class RegisterCloseListener implements View.OnClickListener{

	final RegisterActivity activity;
	
	RegisterCloseListener(RegisterActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
