/*
 * Click listener that closes RebateDrugStoresListActivity by calling finish on it.
 */
package com.alnovan.android.activity;

import android.view.View;

class RebateDrugStoresCloseListener implements View.OnClickListener{
	final RebateDrugStoresListActivity activity;
	
	RebateDrugStoresCloseListener(RebateDrugStoresListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
