/*
 * Caches one advice row's child views so that AdviceListAdapter looks them up once and reads them
 * back through the row's tag.
 */
package com.alnovan.android.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdviceViewHolder{
	public TextView nameTv;
	public TextView answerTv;
	public LinearLayout storesLayout;
	public LinearLayout adoptLayout;
	public ImageView adoptIcon;
}
