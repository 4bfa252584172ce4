/*
 * Dialog button handler that deletes one address: whichever button was pressed, it asks the
 * AddressActivity found through the nested adapter's context to delete the fixed position, passing
 * that item's avatar URL as well.
 */
package com.alnovan.android.adapter;

import android.content.DialogInterface;

import com.alnovan.android.activity.AddressActivity;
import com.alnovan.android.domain.ProfileDetail;

class AddressDialogClickListener implements DialogInterface.OnClickListener {

    final DeleteDialogClickListener adapter;
    /**
     * The index captured when the dialog was built; it is not looked up again when the button is
     * pressed.
     */
    private final int position;

    AddressDialogClickListener(DeleteDialogClickListener adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((AddressActivity) adapter.adapter.context).deleteAddress(position,
                ((ProfileDetail) adapter.adapter.addresses.get(position)).getAvatarUrl());
    }
}
