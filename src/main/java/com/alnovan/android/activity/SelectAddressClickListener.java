/*
 * Opens SelectAddressActivity from OrderConfirmActivity for a result, which comes back under
 * request code 300.
 */
package com.alnovan.android.activity;

import android.content.Intent;
import android.view.View;

class SelectAddressClickListener implements View.OnClickListener {
    
    final OrderConfirmActivity activity;
    
    SelectAddressClickListener(OrderConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent( activity, SelectAddressActivity.class);
        activity.startActivityForResult(intent, 300);
    }
}
