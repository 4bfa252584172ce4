/*
 * Caches the single checkbox of a symptom row.
 */
package com.alnovan.android.adapter;

import android.widget.CheckBox;

class SymptomViewHolder {
	CheckBox checkBox;
}
