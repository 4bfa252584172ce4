/*
 * Main-thread handler that moves the home pager to currentPosition, the page chosen by
 * HomeCarouselRunnable.
 */
package com.alnovan.android.activity;

import android.os.Handler;
import android.os.Message;

class HomeHandler extends Handler {

    final HomeActivity activity;

    HomeHandler(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.viewPager.setCurrentItem(activity.currentPosition);
    }
}
