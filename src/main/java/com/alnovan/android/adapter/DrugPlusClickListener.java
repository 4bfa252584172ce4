/*
 * Raises the bound item's sales count by one with no upper limit, for example from 3 to 4, then
 * calls notifyDataSetChanged so getView redraws the row with the new count.
 */
package com.alnovan.android.adapter;

import android.view.View;

import com.alnovan.android.domain.GoodsDetail;

/**
 *++数量
 */
class DrugPlusClickListener implements android.view.View.OnClickListener {

    final DrugListAdapter2 adapter;
    private final GoodsDetail drugItem;

    DrugPlusClickListener(DrugListAdapter2 adapter, GoodsDetail drugItem) {
        this.adapter = adapter;
        this.drugItem = drugItem;
    }


    @Override
    public void onClick(View v) {
        int num = drugItem.getSales();
        drugItem.setSales(++num);
        adapter.notifyDataSetChanged();
    }
}
