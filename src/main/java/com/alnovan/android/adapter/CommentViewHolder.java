/*
 * Holds the looked-up views of one comment row, kept as the row's tag.
 */
package com.alnovan.android.adapter;

import android.widget.RatingBar;
import android.widget.TextView;

/**
 * 评论 holder
 */
class CommentViewHolder {
    TextView loginName;
    TextView createDate;
    TextView content;
    RatingBar ratingBar;
}
