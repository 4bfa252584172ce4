/*
 * Order-button handler for one store offer in an inquiry reply. It forwards the store id, the
 * item's drug id and the price string kept in the button's tag to the adapter's fragment.
 */
package com.alnovan.android.adapter;

import android.view.View;

import java.util.Map;

class BuyClickListener implements View.OnClickListener {

    final InquiryReplyAdapter adapter;
    private final Long storeId;
    private final Map drugMap;

    BuyClickListener(InquiryReplyAdapter adapter, Long storeId, Map drugMap) {
        this.adapter = adapter;
        this.storeId = storeId;
        this.drugMap = drugMap;
    }

    @Override
    public void onClick(View v) {
        // The "drugId" value goes through toString and Long.valueOf, so it must be non-null and
        // numeric, or this throws.
        adapter.fragment.submitReply(storeId,
                Long.valueOf(drugMap.get("drugId").toString()), v.getTag().toString());
    }
}
