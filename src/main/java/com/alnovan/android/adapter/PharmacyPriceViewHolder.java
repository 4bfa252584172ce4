/*
 * Holds the five looked-up views of one pharmacy price row, kept as the row's tag.
 */
package com.alnovan.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class PharmacyPriceViewHolder {
	public ImageView icon;
	public TextView name;
	public TextView price;
	public TextView address;
	public TextView phone;
}
