/*
 * Holds the icon and text views of one pharmacy info row, kept as the row's tag.
 */
package com.alnovan.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class PharmacyInfoViewHolder {
	public ImageView icon;
	public TextView text;
}
