/*
 * Caches the widgets of one DrugListAdapter2 row, looked up once by id when the row is inflated
 * and reached again through the view's tag when the row is recycled.
 */
package com.alnovan.android.adapter;

import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class DrugViewHolder {
    ImageView drugImage;
    TextView drugName;
    TextView drugPrice;
    EditText drugCount;
    ImageButton deleteButton;
    TextView typeText;
    ImageView otcImage;
    ImageView minusButton;
    ImageView plusButton;
    TextView totalPrice;
    LinearLayout inputNumLayout;
    LinearLayout priceLayout;
}
