package com.alnovan.android.adapter;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Caches a medicine row's views, including the nested pharmacy ListView and the layout that shows
 * or hides the pharmacy count.
 */
class MedicineViewHolder {
	public ImageView image;
	public TextView name;
	public TextView content;
	public TextView manufacturer;
	public TextView specifications;
	public TextView price;
	public ListView pharmacyList;
	public TextView genericName;
	public TextView pharmacyCount;
	public RelativeLayout soldDrugLayout;
}
