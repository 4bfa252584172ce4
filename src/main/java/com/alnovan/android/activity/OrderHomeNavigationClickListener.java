/*
 * Leaves OrderActivity for home on click. It starts HomeActivity with a fade transition, then
 * finishes the current activity so it is removed from the back stack.
 */
package com.alnovan.android.activity;

import android.content.Intent;
import android.view.View;

class OrderHomeNavigationClickListener implements View.OnClickListener {
    
    final OrderActivity activity;
    
    OrderHomeNavigationClickListener(OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
         // 打开首页
        Intent intent = new Intent(activity, HomeActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        activity.finish();
    }
}
