/*
 * Caches a family-member row's name text along with its delete and modify buttons.
 */
package com.alnovan.android.adapter;

import android.widget.Button;
import android.widget.TextView;

class FamilyMemberViewHolder2 {
	TextView nameView;
	Button deleteBtn;
	Button modifyBtn;
}
