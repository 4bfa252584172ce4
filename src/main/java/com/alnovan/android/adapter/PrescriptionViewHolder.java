package com.alnovan.android.adapter;

import android.widget.ImageView;

/**
 * Caches the single image view of a prescription row.
 */
class PrescriptionViewHolder {
	public ImageView image;
}
