/*
 * Caches the single text view of a one-line row.
 */
package com.alnovan.android.adapter;

import android.widget.TextView;

class SingleTextViewHolder {
    TextView textView;
}
