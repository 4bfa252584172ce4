/*
 * Click listener that closes IntegralActivity through finish, ignoring which view was clicked.
 */
package com.alnovan.android.activity;

import android.view.View;

class IntegralCloseListener implements View.OnClickListener {
	final IntegralActivity activity;
	
	IntegralCloseListener(IntegralActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.finish();
	}
}
