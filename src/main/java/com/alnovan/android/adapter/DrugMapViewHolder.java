/*
 * Holds a drug map row's views so a recycled row skips repeated lookups.
 */
package com.alnovan.android.adapter;

import android.widget.Button;
import android.widget.TextView;

class DrugMapViewHolder {
	TextView nicknameView ;

	TextView setTimeView ;

	TextView statusView;

	Button convertButton ;

}
