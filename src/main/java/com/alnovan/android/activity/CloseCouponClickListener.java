/*
 * Closes MyCouponActivity on click and returns result code 135 to the activity that started it.
 */
package com.alnovan.android.activity;

import android.view.View;

class CloseCouponClickListener implements View.OnClickListener {
    final MyCouponActivity activity;
    
    CloseCouponClickListener(MyCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 设置返回结果
        activity.setResult(135);
        // The result must be set before finish so that it reaches the caller.
        activity.finish();
    }
}
