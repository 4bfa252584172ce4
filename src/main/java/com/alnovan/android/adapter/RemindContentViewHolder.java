/*
 * Holds the content and date views of one reminder message row.
 */
package com.alnovan.android.adapter;

import android.widget.TextView;

class RemindContentViewHolder {
    TextView content;
    TextView createDate;
}
