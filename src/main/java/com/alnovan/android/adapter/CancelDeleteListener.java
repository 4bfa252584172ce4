/*
 * Negative-button handler for the member-delete confirmation dialog; it only dismisses the dialog
 * and leaves the member list unchanged.
 */
package com.alnovan.android.adapter;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {
    final DeleteMemberClickListener clickListener;

    CancelDeleteListener(final DeleteMemberClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(final DialogInterface di, final int i) {
        di.dismiss();
    }
}
