/*
 * Moves the home carousel one page forward, wrapping at the end, and asks the handler to show that
 * page.
 */
package com.alnovan.android.activity;

class HomeCarouselRunnable implements Runnable {

    final HomeActivity activity;

    HomeCarouselRunnable(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        synchronized (activity.viewPager) {
            // With 3 views, position 2 becomes (2+1)%3 = 0.
            activity.currentPosition = (activity.currentPosition + 1) % activity.views.size();
            activity.handler.obtainMessage().sendToTarget();
        }
    }
}
