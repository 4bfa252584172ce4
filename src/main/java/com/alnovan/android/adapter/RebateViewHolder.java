/*
 * Holds the amount and store name views of one rebate row.
 */
package com.alnovan.android.adapter;

import android.widget.TextView;

class RebateViewHolder {
    TextView rebateMoney;
    TextView drugStoreName;
}
