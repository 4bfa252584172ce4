/*
 * Caches a reminder row's text views, head image and three buttons, so recycled rows skip
 * findViewById.
 */
package com.alnovan.android.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class DrugRemindViewHolder {
	TextView nicknameView ;

	TextView setTimeView ;
	
	TextView statusView;
	
	TextView repeatView ;
	
	TextView timesView ;
	
	ImageView headImageView;
	
	Button convertButton ;
	
	Button modifyButton ;

	Button deleteButton ;
}
