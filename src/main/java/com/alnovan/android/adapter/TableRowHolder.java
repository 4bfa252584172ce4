package com.alnovan.android.adapter;

import android.widget.TableLayout;
import android.widget.TextView;

/**
 * Holds the category title and table so they are found once per row.
 */
//表格持有者
class TableRowHolder {
	TextView textView;
	TableLayout tableLayout;
}
