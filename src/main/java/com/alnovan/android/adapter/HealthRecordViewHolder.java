/*
 * Caches a health-record row's four text fields, its remind button and its delete icon.
 */
package com.alnovan.android.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class HealthRecordViewHolder {
	TextView nameTv;
	TextView symptomTv;
	TextView useTv;
	TextView dateTv;
	Button remindBtn;
	ImageView delIcon;
}
