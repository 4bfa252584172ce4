/*
 * Caches one drug row's views, including the button whose default text DrugListAdapter3 keeps in
 * the button's tag.
 */
package com.alnovan.android.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class DrugViewHolder2 {
	public ImageView imageView;
	public TextView nameTv;
	public TextView storeNameTv;
	public TextView priceTv;
	public TextView priceLabelTv;
	public Button remindBtn;
}
