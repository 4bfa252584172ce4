/*
 * Toggles an order's detail layout, which the clicked view carries as its tag, between GONE and
 * VISIBLE, and swaps the arrow image to match; a layout that is INVISIBLE is left unchanged.
 */
package com.alnovan.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alnovan.android.R;

class OrderExpandClickListener implements android.view.View.OnClickListener {
    final OrderListAdapter adapter;
    ImageView arrowImage;

    OrderExpandClickListener(OrderListAdapter adapter, ImageView arrowImages) {
        this.adapter = adapter;
        this.arrowImage = arrowImages;
    }

    @Override
    public void onClick(View v) {

        if (((LinearLayout) v.getTag()).getVisibility() == View.GONE) {

            ((LinearLayout) v.getTag()).setVisibility(View.VISIBLE);
            // Shown details get the down_s arrow, and hidden ones get up_s.
            arrowImage.setBackgroundResource(R.drawable.down_s);
        } else if (((LinearLayout) v.getTag()).getVisibility() == View.VISIBLE) {
            ((LinearLayout) v.getTag()).setVisibility(View.GONE);
            arrowImage.setBackgroundResource(R.drawable.up_s);
        }
    }
}
