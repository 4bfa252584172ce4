/*
 * Cancel handler that sets result code 140 with no data and then finishes, so the caller receives
 * 140.
 */
package com.alnovan.android.activity;

import android.view.View;

class CodeCancelClickListener implements View.OnClickListener {
	
	final CodeActivity activity;

	CodeCancelClickListener(CodeActivity activity){
		this.activity = activity;
	}
	
	public void onClick(View view) {
		// The result is set before finish so that it is the one delivered to the caller.
		activity.setResult(140);
		activity.finish();
	}
}
