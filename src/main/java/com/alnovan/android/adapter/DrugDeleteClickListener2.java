/*
 * Click handler for a drug row's delete button. It passes its row position to deleteDrug on the
 * adapter's context, which must be an OrderConfirmActivity or the cast throws.
 */
package com.alnovan.android.adapter;

import android.view.View;

import com.alnovan.android.activity.OrderConfirmActivity;

/**
 * 单击删除按钮
 *
 */
class DrugDeleteClickListener2 implements android.view.View.OnClickListener {

    final DrugListAdapter2 adapter;
    private final int position;

    DrugDeleteClickListener2(DrugListAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ((OrderConfirmActivity) adapter.context).deleteDrug(position);
    }
}
