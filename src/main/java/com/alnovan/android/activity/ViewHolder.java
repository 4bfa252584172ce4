/*
 * Holds the header and name TextViews of one DiseaseNameListAdapter row, kept as the row view's
 * tag so the row can be reused.
 */
package com.alnovan.android.activity;

import android.widget.TextView;

class ViewHolder {
	final DiseaseNameListAdapter adapter;

	ViewHolder(DiseaseNameListAdapter contactadapter) {
		this.adapter = contactadapter;
	}

	TextView catalogView;
	TextView nickView;
}
