package com.alnovan.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.alnovan.android.R;

import java.util.List;

/**
 * The price replies of the older reply screen (ReplyForAskingPriceActivity): the same rows as
 * InquiryReplyAdapter, but that screen has no buy call-back, so the store rows show only their
 * names and prices.
 */
public class ReplyItemAdapter extends InquiryReplyAdapter {

    public ReplyItemAdapter(Context c, List l, int layoutId) {
        super(c, l, layoutId, null);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        ViewGroup stores = ((InquiryReplyViewHolder) row.getTag()).drugStoresLayout;
        for (int i = 0; i < stores.getChildCount(); i++) {
            stores.getChildAt(i).findViewById(R.id.sm_raprice_orderBuyBtn).setVisibility(View.GONE);
        }
        return row;
    }
}
