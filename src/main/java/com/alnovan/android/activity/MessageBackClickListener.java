/*
 * Back button listener that runs MessageActivity's onBackPressed and then calls finish as well.
 */
package com.alnovan.android.activity;

import android.view.View;

class MessageBackClickListener implements View.OnClickListener {
	final MessageActivity activity;
	
	MessageBackClickListener(MessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
		activity.finish();
	}
}
