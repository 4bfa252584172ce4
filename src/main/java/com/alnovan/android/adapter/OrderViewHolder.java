/*
 * Caches the widgets of one OrderListAdapter row so a recycled row skips the findViewById lookups;
 * OrderListAdapter.getView fills the public fields when a row is first inflated.
 */
package com.alnovan.android.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class OrderViewHolder {
    public RelativeLayout orderHeadLayout;
    public TextView orderNoText;
    public TextView createDateText;
    public TextView drugStoreNameText;
    public Button orderStateButton;
    public LinearLayout drugOrderLayout;
    public LinearLayout drugStoreLayout;
    public RelativeLayout evaluationLayout;
    public ImageView arrowImage;
    public LinearLayout orderLayout;
    public ImageView deleteImage;
    public LinearLayout drugStoreTotalLayout;
    public Button evaluateButton;
}
