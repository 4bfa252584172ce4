/*
 * Opens AddAddressActivity from AddressActivity on click and waits for a result, which comes back
 * to AddressActivity under request code 60.
 */
package com.alnovan.android.activity;

import android.content.Intent;
import android.view.View;

class AddAddressClickListener implements View.OnClickListener {
    
    final AddressActivity activity;
    
    AddAddressClickListener(AddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, AddAddressActivity.class);
        activity.startActivityForResult(intent, 60);
    }
}
