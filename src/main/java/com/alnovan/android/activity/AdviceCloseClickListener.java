/*
 * Click listener that ends the advice list screen by finishing its activity, whatever view was
 * clicked.
 */
package com.alnovan.android.activity;

import android.view.View;

class AdviceCloseClickListener implements View.OnClickListener {
	
	final AdviceListAcitivity activity;
	
	AdviceCloseClickListener(AdviceListAcitivity activity){
		this.activity = activity;
	}
	
	public void onClick(View view) {
		activity.finish();
	}
}
