/*
 * Closes OrderConfirmActivity on back. Only when orderState is 4 with payStatus 3, or orderState 5
 * with payStatus 2, does it first return result code 150 with the intent's position (-1 if
 * absent). Any other pair finishes without a result.
 */
package com.alnovan.android.activity;

import android.content.Intent;
import android.view.View;

class OrderConfirmBackClickListener implements View.OnClickListener {
    
    final OrderConfirmActivity activity;
    
    OrderConfirmBackClickListener(OrderConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (4 == activity.orderState && 3 == activity.payStatus //
                || 5 == activity.orderState && 2 == activity.payStatus) {
            
            Intent intent = new Intent();
            intent.putExtra("position", activity.getIntent().getIntExtra("position", -1));
            activity.setResult(150, intent);
        }
        activity.finish();
    }
}
