package com.alnovan.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches a product row's image and five text views, including the paired count value and label.
 */
class DrugListViewHolder {
	public ImageView image;
	public TextView name;
	public TextView price;
	public TextView caseCountValue;
	public TextView caseCountLabel;
	public TextView typeLabel;
}
