/*
 * Opens the address editor for one entry. The click packs the adapter's address at the bound
 * position into a bundle, marks the intent with inType modify, and starts AddAddressActivity for a
 * result with request code 111 from the hosting AddressActivity. It then writes a log line through
 * the adapter's logger.
 */
package com.alnovan.android.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alnovan.android.activity.AddAddressActivity;
import com.alnovan.android.activity.AddressActivity;

import java.io.Serializable;

class EditAddressClickListener implements View.OnClickListener {
    final AddressAdapter adapter;
    private final int position;

    EditAddressClickListener(final AddressAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        final AddressActivity addressActivity = (AddressActivity) adapter.context;

        final Intent intent = new Intent();
        final Bundle bundle = new Bundle();
        // The element must be Serializable, or this cast throws before anything is started.
        bundle.putSerializable("address", (Serializable) adapter.addresses.get(position));
        intent.putExtra("inType", "modify");
        intent.putExtra("bundle", bundle);
        intent.setClass(adapter.context, AddAddressActivity.class);
        addressActivity.startActivityForResult(intent,
                111);

        adapter.logger.log("medapp", "edit_onActivityResult");
    }
}
