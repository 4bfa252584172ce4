/*
 * Caches a question row's title and count text views.
 */
package com.alnovan.android.adapter;

import android.widget.TextView;

public class QuestionViewHolder {
	public TextView questionTv;
	public TextView countTv;
}
