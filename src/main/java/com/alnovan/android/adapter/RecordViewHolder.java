/*
 * Holds a record row's three text views, its two image buttons and its layout.
 */
package com.alnovan.android.adapter;

import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

class RecordViewHolder {
	TextView nameTv;
	TextView answerTv;
	TextView storeTv;
	ImageButton moreBtn;
	ImageButton cancelBtn;
	RelativeLayout layout;
}
