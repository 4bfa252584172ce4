/*
 * Keeps the home carousel's dot indicators and the activity's currentPosition in step with the
 * page being shown.
 */
package com.alnovan.android.activity;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.alnovan.android.R;

class HomePageChangeListener implements ViewPager.OnPageChangeListener {

    final HomeActivity activity;

    /**
     * Index of the dot drawn as selected; it starts at 0, so the first page change clears dot 0.
     */
    private int selectedPosition;

    HomePageChangeListener(HomeActivity activity) {
        this.activity = activity;
        selectedPosition = 0;
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
        // Stored so that the carousel runnable carries on from a page the user swiped to.
        activity.currentPosition = position;

        ((ImageView)activity.dotLayout.getChildAt(selectedPosition)).setImageResource(R.drawable.dot_unselected);
        ((ImageView)activity.dotLayout.getChildAt(position)).setImageResource(R.drawable.dot_selected);
        selectedPosition = position;
    }
}
