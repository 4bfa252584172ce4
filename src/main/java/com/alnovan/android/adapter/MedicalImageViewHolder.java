/*
 * Caches one image row's ImageView and keeps a reference to the adapter it was made for.
 */
package com.alnovan.android.adapter;

import android.widget.ImageView;

class MedicalImageViewHolder {
	ImageView imageView;
	final MedicalImageAdapter adapter;

	MedicalImageViewHolder(MedicalImageAdapter adapter) {
		this.adapter = adapter;
	}
}
