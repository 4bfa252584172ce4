package com.alnovan.android.adapter;

import android.widget.Button;
import android.widget.TextView;

/**
 * Caches a drug-use row's name view and delete button.
 */
class DrugUseViewHolder {
	TextView drugNameView;
	Button deleteButton;
}
