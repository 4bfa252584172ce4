/*
 * Finishes the disease info activity when the close view is clicked.
 */
package com.alnovan.android.activity;

import android.view.View;

class DiseaseInfoCloseListener implements View.OnClickListener{
	final DiseaseInfoActivity activity;
	
	DiseaseInfoCloseListener(DiseaseInfoActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view){
		activity.finish();
    }
}
