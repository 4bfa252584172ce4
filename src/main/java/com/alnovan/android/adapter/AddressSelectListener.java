/*
 * Tap handler for one address row. It marks the row's icon selected, returns the tapped item to
 * the SelectAddressActivity context as the "addressInfo" extra with result code 300, and finishes
 * that activity.
 */
package com.alnovan.android.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.alnovan.android.R;
import com.alnovan.android.activity.SelectAddressActivity;

import java.io.Serializable;

class AddressSelectListener implements View.OnClickListener {

    final AddressListAdapter adapter;
    private final int position;

    AddressSelectListener(AddressListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        //1选中 0未选中
        ((ImageView) v.getTag()).setBackgroundResource(R.drawable.radio_select);
        //设置选中的item
        final SelectAddressActivity context = (SelectAddressActivity) adapter.context;
        // The clicked view's tag must be the ImageView set by AddressListAdapter, and the item
        // must be Serializable for the cast to pass.
        Intent back = new Intent();
        back.putExtra("addressInfo", (Serializable) adapter.items.get(position));
        // The caller tells this result apart by code 300, so a change here must match wherever the
        // result is read.
        context.setResult(300, back);
        context.finish();
    }
}
