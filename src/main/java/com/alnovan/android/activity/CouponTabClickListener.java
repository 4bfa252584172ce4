/*
 * Switches MyCouponActivity's view pager to the page index fixed at construction, so each instance
 * always selects the same page.
 */
package com.alnovan.android.activity;

import android.view.View;

public class CouponTabClickListener implements View.OnClickListener {
    
    final MyCouponActivity activity;
    private int tabIndex = 0;
    
    public CouponTabClickListener(MyCouponActivity activity, int tabIndex) {
        this.activity = activity;
        this.tabIndex = tabIndex;
    }

    @Override
    public void onClick(View v) {
        // 更新视图页状态
        activity.viewPager.setCurrentItem(tabIndex);
    }
}
