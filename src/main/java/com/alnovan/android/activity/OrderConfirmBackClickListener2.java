/*
 * Closes OrderConfirmActivity on click without setting a result, unlike
 * OrderConfirmBackClickListener, which may return code 150.
 */
package com.alnovan.android.activity;

import android.view.View;

class OrderConfirmBackClickListener2 implements View.OnClickListener {
    
    final OrderConfirmActivity activity;
    
    OrderConfirmBackClickListener2(OrderConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
