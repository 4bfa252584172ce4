/*
 * Caches a collection row's image, name and three buttons, so getView looks them up only when it
 * inflates.
 */
package com.alnovan.android.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class CollectionViewHolder {
	public ImageView image;
	public TextView name;
	public Button contrastButton;
	public Button deleteButton;
	public Button consultButton;
}
