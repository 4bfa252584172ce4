/*
 * Carries one TextView reference for an adapter's list row.
 */
package com.alnovan.android.adapter;

import android.widget.TextView;

//文本框持有者
class TextViewHolder {  
	TextView textView;
}
