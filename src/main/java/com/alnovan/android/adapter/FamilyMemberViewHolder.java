/*
 * Holds the name text and the two buttons of one family member row, kept as the row's tag.
 */
package com.alnovan.android.adapter;

import android.widget.Button;
import android.widget.TextView;

class FamilyMemberViewHolder {
    TextView nameText;
    Button editButton;
    Button deleteButton;
}
