/*
 * Routes the on-screen back button to onBackPressed, so it takes the same path as the system back
 * key.
 */
package com.alnovan.android.activity;

import android.view.View;

class CodeToastBackClickListener implements View.OnClickListener{

	final CodeToastActivity activity;
	
	CodeToastBackClickListener(CodeToastActivity activity){
		this.activity = activity;
	}
	
	public void onClick(View view) {
		activity.onBackPressed();
	}
}
