/*
 * Closes the consulting detail screen by finishing its activity; the clicked view is not used.
 */
package com.alnovan.android.activity;

import android.view.View;

class ConsultingCloseClickListener implements View.OnClickListener {

	final ConsultingDetailActivity activity;
	
	ConsultingCloseClickListener(ConsultingDetailActivity activity){
		this.activity = activity;
	}
	
	public void onClick(View arg0) {
		activity.finish();
	}

}
