/*
 * Shows or hides the store list of an inquiry reply row. The list comes from the clicked view's
 * tag, and the arrow icon is swapped to match.
 */
package com.alnovan.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alnovan.android.R;

class ToggleDrugStoresListener implements View.OnClickListener {

    final InquiryReplyAdapter adapter;
    /**
     * The arrow of the same row; down_s means the list is shown and up_s means it is hidden.
     */
    ImageView arrowIcon;

    ToggleDrugStoresListener(InquiryReplyAdapter adapter, ImageView icon) {
        this.adapter = adapter;
        this.arrowIcon = icon;
    }

    @Override
    public void onClick(View v) {
        // The tag must be the LinearLayout set by InquiryReplyAdapter. GONE becomes VISIBLE and
        // VISIBLE becomes GONE; INVISIBLE matches neither branch and nothing changes.
        if (((LinearLayout) v.getTag()).getVisibility() == View.GONE) {
            ((LinearLayout) v.getTag()).setVisibility(View.VISIBLE);
            arrowIcon.setBackgroundResource(R.drawable.down_s);
        } else if (((LinearLayout) v.getTag()).getVisibility() == View.VISIBLE) {
            ((LinearLayout) v.getTag()).setVisibility(View.GONE);
            arrowIcon.setBackgroundResource(R.drawable.up_s);
        }

    }
}
