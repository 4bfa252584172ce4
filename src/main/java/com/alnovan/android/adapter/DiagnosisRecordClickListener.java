/*
 * Handles a drug row's comment button by asking the hosting DiagnosisRecordInfoActivity to open
 * the comment screen for the bound item's goods id; the adapter's context must be that activity.
 */
package com.alnovan.android.adapter;

import android.view.View;

import com.alnovan.android.activity.DiagnosisRecordInfoActivity;
import com.alnovan.android.domain.GoodsDetail;

class DiagnosisRecordClickListener implements View.OnClickListener {
    final DrugListAdapter3 adapter;
    private final GoodsDetail item;

    DiagnosisRecordClickListener(final DrugListAdapter3 adapter, final GoodsDetail item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(final View v) {
        // 打开追加评论
        ((DiagnosisRecordInfoActivity) adapter.context).openCommonActivity(item.getGoodsId());
    }
}
