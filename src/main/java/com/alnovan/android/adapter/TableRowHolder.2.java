package com.alnovan.android.adapter;

import android.widget.TableLayout;
import android.widget.TextView;

//表格持有者
class TableRowHolder {  
	TableLayout tableLayout;
    TextView textView;
}
