package com.alnovan.android.adapter;

import android.widget.TableLayout;
import android.widget.TextView;

/**
 * Holds the category title and table so they are found once per row.
 */
class TableRowHolder {
	TextView textView;
	TableLayout tableLayout;
}
