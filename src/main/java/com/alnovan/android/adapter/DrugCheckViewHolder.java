package com.alnovan.android.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Caches a drug-check row's checkbox and its three text views.
 */
class DrugCheckViewHolder {
	CheckBox checkBox;
	TextView drugName;
	TextView genericName;
	TextView producer;
}
