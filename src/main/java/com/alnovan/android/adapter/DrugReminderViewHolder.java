/*
 * Holds the looked-up views of one reminder row, stored as the row's tag.
 */
package com.alnovan.android.adapter;

import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TextView;

class DrugReminderViewHolder {
    TextView drugName;
    TextView useTime;
    Button deleteButton;
    TableLayout confirmTable;
}
