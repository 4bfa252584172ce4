/*
 * Holds the looked-up views of one inquiry reply row, kept as the row's tag and reused by
 * InquiryReplyAdapter on recycling.
 */
package com.alnovan.android.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class InquiryReplyViewHolder {

    public TextView createDate;
    public TextView drugName;
    public ImageView drugImage;
    public TextView effect;
    public TextView producer;
    public TextView replyCount;

    /**
     * Tagged with drugStoresLayout so its toggle listener can find the list to show or hide.
     */
    public LinearLayout drugLayout;
    /**
     * Child store rows are added here and cleared on every bind.
     */
    public LinearLayout drugStoresLayout;
    /**
     * The arrow whose background ToggleDrugStoresListener swaps on each toggle.
     */
    public ImageView orderImage;
    /**
     * Also tagged with drugStoresLayout, so it toggles the same list as drugLayout.
     */
    public RelativeLayout topBar;

}
