/*
 * Lowers the bound item's sales count by one unless it is already zero, then calls
 * notifyDataSetChanged so the row redraws; for example, 1 becomes 0, and another click leaves it
 * at 0.
 */
package com.alnovan.android.adapter;

import android.view.View;

import com.alnovan.android.domain.GoodsDetail;

/**
 *--数量
 */
class DrugMinusClickListener implements android.view.View.OnClickListener {

    final DrugListAdapter2 adapter;
    private final GoodsDetail drugItem;

    DrugMinusClickListener(DrugListAdapter2 adapter, GoodsDetail drugItem) {
        this.adapter = adapter;
        this.drugItem = drugItem;
    }

    @Override
    public void onClick(View v) {
        int num = drugItem.getSales();

        if (num != 0) {
            if (num != 0) {
                drugItem.setSales(--num);
            }
        }
        adapter.notifyDataSetChanged();
    }


}
