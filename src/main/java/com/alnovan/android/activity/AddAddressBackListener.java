/*
 * Closes the owning address-editing activity on click; nothing typed on the form is saved.
 */
package com.alnovan.android.activity;

import android.view.View;

class AddAddressBackListener implements View.OnClickListener {
	
	final AddAddressActivity activity;
	
	AddAddressBackListener(AddAddressActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
