/*
 * Holds a department row's name view and the container that its item rows fill.
 */
package com.alnovan.android.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

class DepartmentViewHolder {
	public TextView departName;
	public LinearLayout checkItemContainer;
}
