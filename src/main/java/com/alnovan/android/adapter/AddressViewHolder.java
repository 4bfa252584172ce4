/*
 * Holds the looked-up views of one address row, stored as the row's tag so a recycled row skips
 * lookups.
 */
package com.alnovan.android.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * @description 地址列表 holder
 */
class AddressViewHolder {
    TextView receiverName;
    TextView address;
    TextView phone;
    ImageView selectIcon;
    LinearLayout addressLayout;
}
