/*
 * Click listener that closes RemindActivity by calling finish on it.
 */
package com.alnovan.android.activity;

import android.view.View;

class RemindCloseListener implements View.OnClickListener{
	final RemindActivity activity;
	RemindCloseListener(RemindActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
	
}
