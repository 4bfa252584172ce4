/*
 * Switches OrderActivity's view pager to the page index fixed at construction, so each instance
 * always selects the same page.
 */
package com.alnovan.android.activity;

import android.view.View;

public class OrderTabClickListener implements View.OnClickListener {
    
    final OrderActivity activity;
    private int tabIndex = 0;
    
    public OrderTabClickListener(OrderActivity activity, int tabIndex){
        this.activity = activity;
        this.tabIndex = tabIndex;    
    }
    
    public void onClick(View v) {
        // 更新视图页状态
        activity.viewPager.setCurrentItem(tabIndex);
    }
};
